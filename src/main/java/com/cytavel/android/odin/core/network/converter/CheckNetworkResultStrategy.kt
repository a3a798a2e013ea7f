/*
 * Contract for checking a deserialized network result against its declared Type, plus a shared
 * array helper for the validating strategies. handleArray throws DataIllegalException for any type
 * that is neither a GenericArrayType nor an array Class.
 */
package com.cytavel.android.odin.core.network.converter

import com.bramenia.android.vgo.data.BaseData
import com.bramenia.android.vgo.data.DataValidator
import com.bramenia.android.vgo.exception.DataIllegalException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface CheckNetworkResultStrategy {
    @Throws(DataIllegalException::class)
    fun <T> check(result: T?, type: Type?): T?

    companion object {
        @Suppress("UNCHECKED_CAST")
        @Throws(DataIllegalException::class)
        fun <T> handleArray(result: Array<Any?>?, type: Type?): T? {
            // Needs a generic array type or a plain array Class type.
            if (type !is java.lang.reflect.GenericArrayType && !(type is Class<*> && type.isArray)) {
                throw DataIllegalException("invalid array type")
            } else {
                val componentType: Type =
                    if (type is GenericArrayType) type.genericComponentType else (type as Class<*>).componentType
                // Only arrays whose component is a BaseData subtype are rebuilt; for a String[]
                // type the same array is returned unchanged.
                if (componentType is Class<*> && BaseData::class.java.isAssignableFrom(
                        componentType
                    )
                ) {
                    val list = DataValidator.removeInvalidInList(result!!.toList())
                    // Reflection builds an array of the real component type, so the cast to T
                    // matches. For example, it builds Foo[] and not Object[]. The array is sized
                    // to the list that DataValidator returned.
                    val array: Array<Any?> =
                        java.lang.reflect.Array.newInstance(componentType, list.size) as Array<Any?>
                    list.forEachIndexed { index, value -> array[index] = value }
                    return array as T?
                }
                return result as T?
            }
        }
    }
}
