/*
 * Wraps a plain field delegate and adds a second Long key holding an expiry timestamp in
 * milliseconds. Each write stores the value and then the expiry that was fixed when the delegate
 * was built. Each read returns default once that timestamp has passed, and otherwise returns the
 * stored value.
 */
package com.vallenix.android.datastore

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class DataStoreFieldDelegateWithExpireTime<T: Any>(clazz: Class<T>, private val default: T, private val key: String?, private val suffix: String?, expireTime: Long, validDuration: Long) : ReadWriteProperty<BaseDataStore, T> {

    private val delegate = DataStoreFieldDelegate<T>(clazz, default, key, suffix)

    /**
     * Follows the same rules as the value key, with _expireTime inserted before the suffix, e.g.
     * tokenKey_expireTime@v2.
     */
    private fun buildExpireKey(property: KProperty<*>): String {
        return if (key.isNullOrEmpty()) {
            "${property.name}Key_expireTime"
        } else {
            "${key}_expireTime"
        }.let {
            if (suffix.isNullOrEmpty()) {
                it
            } else {
                "$it@$suffix"
            }
        }
    }

    /**
     * 过期时间
     */
    private val expireTime = if (expireTime <= 0L) {
        // Example: validDuration 60000 gives now plus one minute; when both values are zero or
        // less the result is -1, meaning no expiry.
        if (validDuration > 0L) {
            System.currentTimeMillis() + validDuration
        } else {
            -1L
        }
    } else {
        expireTime
    }

    /**
     * 获值
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseDataStore, property: KProperty<*>): T {
        val expireKey = buildExpireKey(property)
        val expireTime = getPreferenceValue(thisRef.sp, Long::class.java, expireKey, -1L) as? Long
                ?: -1L
        // A missing expiry key or a stored -1 reads as not expired.
        return if (expireTime >= 0L && expireTime <= System.currentTimeMillis()) {
            default
        } else {
            getPreferenceValue(thisRef.sp, delegate.clazz, delegate.buildKey(property), delegate.default) as? T
                    ?: delegate.default
        }
    }

    /**
     * 设值
     */
    override fun setValue(thisRef: BaseDataStore, property: KProperty<*>, value: T) {
        delegate.setValue(thisRef, property, value)
        thisRef.sp.edit()?.let {
            putPreferenceValue(it, Long::class.java, buildExpireKey(property), expireTime)
            it.apply()
        }
    }
}
