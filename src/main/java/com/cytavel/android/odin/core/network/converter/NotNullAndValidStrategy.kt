/*
 * Strategy that throws DataIllegalException for a null result or an invalid BaseData. Lists go
 * through DataValidator.removeInvalidInList, arrays go through handleArray with the given type,
 * and any other value is returned as it is.
 */
package com.cytavel.android.odin.core.network.converter

import com.bramenia.android.vgo.data.BaseData
import com.bramenia.android.vgo.data.DataValidator
import com.bramenia.android.vgo.exception.DataIllegalException
import java.lang.reflect.Type

/**
 * Null data is invalid; single type class should be valid, lists and arrays drop invalid items
 */
class NotNullAndValidStrategy : CheckNetworkResultStrategy {
    @Throws(DataIllegalException::class)
    override fun <T> check(result: T?, type: Type?): T? {
        // Null is rejected here, so the when below handles only non-null values.
        if (result == null) {
            throw DataIllegalException("null data is invalid")
        }

        return when (result) {
            is BaseData -> {
                // A false isValid from BaseData rejects the whole result, not just one field.
                if (!result.isValid) {
                    throw DataIllegalException("${result.javaClass} is null or invalid")
                } else {
                    result
                }
            }
            is List<*> -> DataValidator.removeInvalidInList(result) as T?
            is Array<*> -> CheckNetworkResultStrategy.handleArray(result as Array<Any?>, type)
            else -> result
        }
    }
}
