/*
 * Maps one property of a BaseDataStore to one key in its store. Reads fall back to default when
 * the type is unsupported or the stored value is null, and writes are applied through the store's
 * editor.
 */
package com.vallenix.android.datastore

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class DataStoreFieldDelegate<T: Any>(val clazz: Class<T>, val default: T, private val key: String?, private val suffix: String?) : ReadWriteProperty<BaseDataStore, T> {

    fun buildKey(property: KProperty<*>): String {
        // Example: property token with no key and suffix v2 gives tokenKey@v2; an empty key or
        // suffix counts as absent.
        val realKey = if (key.isNullOrEmpty()) "${property.name}Key" else key
        return if (suffix.isNullOrEmpty()) {
            realKey
        } else {
            "$realKey@$suffix"
        }
    }

    /**
     * 设置值
     */
    override fun setValue(thisRef: BaseDataStore, property: KProperty<*>, value: T) {
        val editor = thisRef.getEdit()
        if (editor != null) {
            putPreferenceValue(editor, clazz, buildKey(property), value)
            editor.apply()
        }
    }

    /**
     * 获取值
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseDataStore, property: KProperty<*>): T {
        return getPreferenceValue(thisRef.sp, clazz, buildKey(property), default) as? T
                ?: default
    }
}
