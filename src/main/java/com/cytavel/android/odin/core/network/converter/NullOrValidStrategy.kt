/*
 * Strategy that works like NotNullAndValidStrategy, except a null result is returned as null. A
 * non-null BaseData must be valid, lists pass through DataValidator.removeInvalidInList, and
 * arrays pass through handleArray.
 */
package com.cytavel.android.odin.core.network.converter

import com.bramenia.android.vgo.data.BaseData
import com.bramenia.android.vgo.data.DataValidator
import com.bramenia.android.vgo.exception.DataIllegalException
import java.lang.reflect.Type

/**
 * 1. 同时兼容server不报错时返回的data为null的情况, 非null data，需要检查
 * 2.如果只是list，过滤无效数据
 */
class NullOrValidStrategy : CheckNetworkResultStrategy {
    @Throws(DataIllegalException::class)
    override fun <T> check(result: T?, type: Type?): T? {
        // Null is returned here, so a response with no data still succeeds and the caller receives
        // null.
        if (result == null) {
            return null
        }

        return when (result) {
            is BaseData -> {
                if (!result.isValid) {
                    throw DataIllegalException("${result.javaClass} is null or invalid")
                } else {
                    result
                }
            }
            is List<*> -> {
                DataValidator.removeInvalidInList(result) as T?
            }
            is Array<*> -> CheckNetworkResultStrategy.handleArray(result as Array<Any?>, type)
            else -> result
        }
    }
}
