/*
 * Defines how a decoded network result is checked before it is returned: check may pass it
 * through, filter it or throw DataIllegalException. The shared handleArray helper serves array
 * results. It throws when type is not an array type, including when type is null. When the
 * component type is a BaseData class, it copies the elements DataValidator keeps into a new array
 * of that exact component type. Any other array is returned unchanged.
 */
package com.cytavel.android.solar.next.core.network.converter

import com.bramenia.android.vgo.data.BaseData
import com.bramenia.android.vgo.data.DataValidator
import com.bramenia.android.vgo.exception.DataIllegalException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

/**
 * 检查处理网络请求结果的策略
 */
interface CheckNetworkResultStrategy {
    /**
     * 检查处理网络请求结果
     * @return 经过检查和处理的结果数据
     */
    @Throws(DataIllegalException::class)
    fun <T> check(result: T?, type: Type?): T?

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> handleArray(result: Array<*>?, type: Type?): T? {
            // Generic array types such as T[] and plain array Classes like Foo[] pass this check.
            if (type !is GenericArrayType && !(type is Class<*> && type.isArray)) {
                throw DataIllegalException("invalid array type")
            }
            val genericComponentType =
                if (type is GenericArrayType) type.genericComponentType else (type as Class<*>).componentType
            // A parameterized component type such as List<Foo> is not a Class, so it skips
            // filtering.
            if (genericComponentType is Class<*>) {
                if (BaseData::class.java.isAssignableFrom(genericComponentType)) {
                    val list = DataValidator.removeInvalidInList(result!!.asList())
                    // Array.newInstance keeps the runtime component type, so the unchecked cast
                    // back to T matches the declared array type.
                    val arr: Array<Any> = java.lang.reflect.Array.newInstance(genericComponentType, list.size) as Array<Any>
                    list.forEachIndexed { i, t -> arr[i] = t!! }
                    return arr as T
                }
            }
            return result as T
        }
    }
}
