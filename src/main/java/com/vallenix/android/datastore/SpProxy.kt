/*
 * Presents an MMKV store through the SharedPreferences and Editor interfaces, so code written
 * against SharedPreferences can read and write it. Each typed getter and setter passes the key
 * through appendClassSuffix with that value's class before it reaches MMKV. contains and remove
 * match stored keys either exactly or by the part before the last "@". One object serves as both
 * the preferences and its editor, so a put reaches MMKV at once, and apply or commit only forward
 * to MMKV. When the MMKV instance is null, every call does nothing and getters return their
 * defaults.
 */
package com.vallenix.android.datastore

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.vallenix.android.datastore.DataStoreUtil.appendClassSuffix
import com.vallenix.android.datastore.DataStoreUtil.capitalize

class SpProxy(private val mmkv: MMKV?) : SharedPreferences, SharedPreferences.Editor {
    /**
     * Returns this object rather than a new editor, so there is no pending batch and each put goes
     * straight to MMKV.
     */
    override fun edit(): SharedPreferences.Editor = this

    override fun apply() {
        mmkv?.apply()
    }

    override fun clear(): SharedPreferences.Editor {
        mmkv?.clear()
        return this
    }

    override fun commit(): Boolean {
        // False when there is no MMKV instance.
        return mmkv?.commit() ?: false
    }

    override fun contains(key: String?): Boolean {
        // Matches a stored key itself or its part before the class suffix, so "a" finds
        // "a@String" but not "ab@String".
        return (mmkv?.allKeys() ?: arrayOf()).any { it == key || it.substringBeforeLast("@") == (key ?: "") }
    }

    /**
     * Collects only keys that contain "@". It picks a getter by the text after the last "@",
     * compared with the capitalized simple name of Int, Float, String, Long or Boolean, and skips
     * any other suffix. The map is keyed by the stored key with its suffix.
     */
    override fun getAll(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        return (mmkv?.allKeys() ?: arrayOf()).forEach { key ->
            if (key.contains("@")) {
                val res = key.split("@").last()
                when (res) {
                    capitalize(Int::class.java.simpleName) -> map[key] = getInt(key, 0)
                    capitalize(Float::class.java.simpleName) -> map[key] = getFloat(key, 0.0f)
                    capitalize(String::class.java.simpleName) -> map[key] = getString(key, "") ?: ""
                    capitalize(Long::class.java.simpleName) -> map[key] = getLong(key, 0L)
                    capitalize(Boolean::class.java.simpleName) -> map[key] = getBoolean(key, false)
                    else -> {
                    }
                }
            }
        }.let { map }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv?.getBoolean(appendClassSuffix(Boolean::class.java, key), defValue) ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return mmkv?.getFloat(appendClassSuffix(Float::class.java, key), defValue) ?: defValue
    }

    override fun getInt(key: String, defValue: Int): Int {
        return mmkv?.getInt(appendClassSuffix(Int::class.java, key), defValue) ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return mmkv?.getLong(appendClassSuffix(Long::class.java, key), defValue) ?: defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        // A null stored value also yields defValue.
        return mmkv?.getString(appendClassSuffix(String::class.java, key), defValue) ?: defValue
    }

    /**
     * String sets are not handled: reading one always throws.
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        throw Exception("unsupport type")
    }

    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        mmkv?.putBoolean(appendClassSuffix(Boolean::class.java, key), value)
        return this
    }

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
        mmkv?.putFloat(appendClassSuffix(Float::class.java, key), value)
        return this
    }

    override fun putInt(key: String, value: Int): SharedPreferences.Editor {
        mmkv?.putInt(appendClassSuffix(Int::class.java, key), value)
        return this
    }

    override fun putLong(key: String, value: Long): SharedPreferences.Editor {
        mmkv?.putLong(appendClassSuffix(Long::class.java, key), value)
        return this
    }

    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        mmkv?.putString(appendClassSuffix(String::class.java, key), value)
        return this
    }

    override fun putStringSet(
        key: String,
        values: MutableSet<String>?
    ): SharedPreferences.Editor {
        throw Exception("unsupport type")
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mmkv?.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Scans the stored keys and removes only the first one that equals key or whose part before
     * the last "@" equals it, then returns. A null key is compared as "" in the prefix test.
     */
    override fun remove(key: String?): SharedPreferences.Editor {
        (mmkv?.allKeys() ?: arrayOf()).forEach { keyName ->
            if (keyName == key || keyName.substringBeforeLast("@") == (key ?: "")) {
                mmkv?.remove(keyName)
                return this
            }
        }
        return this
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mmkv?.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
