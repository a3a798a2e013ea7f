// Stand-in for Tencent MMKV (its native libmmkv cannot load on the JVM): each store id is a SharedPreferences file.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads, getAll() and change listeners pass through to the SharedPreferences file here; MMKV
 * itself throws UnsupportedOperationException from getAll() and from listener registration.
 */
class MMKV private constructor(private val sp: SharedPreferences) : SharedPreferences by sp, SharedPreferences.Editor {
    private fun write(block: SharedPreferences.Editor.() -> Unit): MMKV = apply { sp.edit().also(block).commit() }

    override fun edit(): SharedPreferences.Editor = this
    override fun putString(key: String?, value: String?) = write { putString(key, value) }
    override fun putStringSet(key: String?, values: MutableSet<String>?) = write { putStringSet(key, values) }
    override fun putInt(key: String?, value: Int) = write { putInt(key, value) }
    override fun putLong(key: String?, value: Long) = write { putLong(key, value) }
    override fun putFloat(key: String?, value: Float) = write { putFloat(key, value) }
    override fun putBoolean(key: String?, value: Boolean) = write { putBoolean(key, value) }
    override fun remove(key: String?) = write { remove(key) }
    override fun clear() = write { clear() }
    override fun commit(): Boolean = true // every write above is already committed
    override fun apply() {}

    fun allKeys(): Array<String> = sp.all.keys.toTypedArray()
    fun removeValuesForKeys(keys: Array<String>) = write { keys.forEach { remove(it) } }
    fun clearAll() { clear() }

    companion object {
        private var context: Context? = null
        private val stores = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return this.context!!.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(id: String): MMKV = synchronized(stores) {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            stores.getOrPut(id) { MMKV(ctx.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE)) }
        }
    }
}
