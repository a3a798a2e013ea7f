/*
 * Strategy that requires a non-null result. A BaseData result must report isValid or it throws.
 * Lists are filtered by DataValidator, arrays go to handleArray, and any other value is returned
 * unchanged.
 */
package com.cytavel.android.solar.next.core.network.converter

import com.bramenia.android.vgo.data.BaseData
import com.bramenia.android.vgo.data.DataValidator
import com.bramenia.android.vgo.exception.DataIllegalException
import java.lang.reflect.Type

/**
 * 不能为null值，非集合类型的数据结果无效则抛出异常，集合类型则剔除无效的元素
 */
class NotNullAndValidStrategy : CheckNetworkResultStrategy {
    @Suppress("UNCHECKED_CAST")
    @Throws(DataIllegalException::class)
    override fun <T> check(result: T?, type: Type?): T? {
        if (result == null) throw DataIllegalException("null data is invalid")
        val value: Any? = result
        return when (value) {
            is BaseData -> {
                if (value.isValid()) {
                    result
                } else {
                    throw DataIllegalException("${value.javaClass} is null or invalid")
                }
            }
            is List<*> -> {
                DataValidator.removeInvalidInList(value) as T
            }
            is Array<*> -> {
                // type must describe an array type here; a null or non-array type makes
                // handleArray throw even when the array itself is fine.
                CheckNetworkResultStrategy.handleArray<T>(value, type)
            }
            else -> result
        }
    }
}
