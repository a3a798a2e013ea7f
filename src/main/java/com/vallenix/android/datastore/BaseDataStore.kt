/*
 * Gives subclasses typed property delegates backed by one MMKV store per name, reached through sp.
 * Each bind call checks the requested type against the supported set (Int, Float, Long, Boolean
 * and String) and throws RuntimeException for anything else. That check runs when the delegate is
 * created, so a bad type fails then rather than on first read. The reified overloads take the
 * class from the type argument and pass version on as the key suffix. The KClass variants are
 * deprecated and convert to the Java class before building the same delegates.
 */
package com.vallenix.android.datastore

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass

open class BaseDataStore(name: String) {

    /**
     * Opened on first access, so constructing a store touches no storage; name selects the MMKV
     * instance.
     */
    val sp: SharedPreferences by lazy {
        SpProxy(MMKV.mmkvWithID(name))
    }

    /**
     * Delegates skip the write when this returns null.
     */
    fun getEdit(): SharedPreferences.Editor? = sp.edit()

    /**
     * 选择java的Class构造通用属性委托
     */
    fun <T : Any> bindDelegateField(clazz: Class<T>, default: T, key: String?, suffix: String?): ReadWriteProperty<BaseDataStore, T> {

        if (!isSupportedClass(clazz)) {
            throw RuntimeException("UnSupport type")
        }

        return DataStoreFieldDelegate<T>(clazz, default, key, suffix)
    }

    /**
     * 带过期时间的通用属性委托
     * expireTime 绝对过期时间，毫秒级
     * validDuration 相对有效期，毫秒
     */
    fun <T : Any> bindDelegateFieldWithExpireTime(clazz: Class<T>, default: T, key: String?, suffix: String?, expireTime: Long, validDuration: Long): ReadWriteProperty<BaseDataStore, T> {

        if (!isSupportedClass(clazz)) {
            throw RuntimeException("UnSupport type")
        }

        // A positive expireTime wins; otherwise validDuration counts from the moment this delegate
        // is created, not from each write.
        return DataStoreFieldDelegateWithExpireTime<T>(clazz, default, key, suffix, expireTime, validDuration)
    }

    /**
     * 选择kotlin的KClass构造通用属性委托
     */
    @Deprecated("")
    fun <T : Any> bindToDelegateField(clazz: KClass<T>, default: T, key: String?, suffix: String?): ReadWriteProperty<BaseDataStore, T> {

        // Checks the KClass itself, then hands its Java class to the delegate, which reads and
        // writes through getPreferenceValue and putPreferenceValue.
        if (!isSupportedKClass(clazz)) {
            throw RuntimeException("UnSupport type")
        }

        return DataStoreFieldDelegate<T>(clazz.java, default, key, suffix)
    }

    /**
     * 带过期时间的通用属性委托
     * expireTime 绝对过期时间，毫秒级
     * validDuration 相对有效期，毫秒
     */
    @Deprecated("")
    fun <T : Any> bindToDelegateFieldWithExpireTime(clazz: KClass<T>, default: T, key: String?, suffix: String?, expireTime: Long, validDuration: Long): ReadWriteProperty<BaseDataStore, T> {

        if (!isSupportedKClass(clazz)) {
            throw RuntimeException("UnSupport type")
        }

        return DataStoreFieldDelegateWithExpireTime(clazz.java, default, key, suffix, expireTime, validDuration)
    }

    /**
     * 根据泛型的具体类型选择通用属性委托，不支持的类型会抛出RuntimeException
     */
    inline fun <reified T : Any> bindDelegateField(default: T, key: String? = null, version: String? = null): ReadWriteProperty<BaseDataStore, T> {

        // Example: a property count bound with bindDelegateField(0, version = "v2") is stored
        // under countKey@v2.
        return bindDelegateField(T::class.java, default, key, version)
    }

    /**
     * 带过期时间的通用属性委托
     * expireTime 绝对过期时间，毫秒级
     * validDuration 相对有效期，毫秒
     *
     * 根据泛型的具体类型选择通用属性委托，不支持的类型会抛出RuntimeException
     */
    inline fun <reified T : Any> bindDelegateFieldWithExpireTime(default: T, key: String? = null, version: String? = null, expireTime: Long, validDuration: Long): ReadWriteProperty<BaseDataStore, T> {

        // version is used only as the suffix of both the value key and its expiry key.
        return bindDelegateFieldWithExpireTime(T::class.java, default, key, version, expireTime, validDuration)
    }

    /**
     * 根据泛型的具体类型选择通用属性委托，不支持的类型会抛出RuntimeException
     */
    @Deprecated("")
    inline fun <reified T : Any> bindToDelegateField(default: T, key: String? = null, version: String? = null): ReadWriteProperty<BaseDataStore, T> {

        return bindToDelegateField(T::class, default, key, version)
    }

    /**
     * 带过期时间的通用属性委托
     * expireTime 绝对过期时间，毫秒级
     * validDuration 相对有效期，毫秒
     *
     * 根据泛型的具体类型选择通用属性委托，不支持的类型会抛出RuntimeException
     */
    @Deprecated("")
    inline fun <reified T : Any> bindToDelegateFieldWithExpireTime(default: T, key: String? = null, version: String? = null, expireTime: Long, validDuration: Long): ReadWriteProperty<BaseDataStore, T> {

        return bindToDelegateFieldWithExpireTime(T::class, default, key, version, expireTime, validDuration)
    }

    companion object {
        /**
         * Both the primitive and the boxed Java class are accepted for each numeric and Boolean
         * type, since a caller may pass either form.
         */
        fun isSupportedClass(clazz: Class<*>): Boolean {
            return clazz == Int::class.java
                    || clazz == Int::class.javaObjectType
                    || clazz == Float::class.java
                    || clazz == Float::class.javaObjectType
                    || clazz == Long::class.java
                    || clazz == Long::class.javaObjectType
                    || clazz == Boolean::class.java
                    || clazz == Boolean::class.javaObjectType
                    || clazz == String::class.java
        }

        /**
         * Only the five Kotlin classes are compared; the Java class they map to is taken later
         * through clazz.java.
         */
        fun isSupportedKClass(kc: KClass<*>): Boolean {
            return kc == Int::class
                    || kc == Float::class
                    || kc == Long::class
                    || kc == Boolean::class
                    || kc == String::class
        }
    }
}
