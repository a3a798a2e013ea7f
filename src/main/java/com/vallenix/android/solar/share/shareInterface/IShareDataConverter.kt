/*
 * Turns raw data into a channel's IShareData on a worker thread. Implementers supply convert and
 * isDataValid. The default canConvert uses reflection on the implementing class's own type
 * arguments to decide whether this converter fits a given data object and target class.
 */
package com.vallenix.android.solar.share.shareInterface

import androidx.annotation.WorkerThread

import com.vallenix.android.solar.shareInterface.IShareData

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface IShareDataConverter<Data, ShareData : IShareData> {

    @WorkerThread
    fun convert(data: Data): ShareData

    fun isDataValid(data: Data): Boolean

    fun canConvert(data: Any, targetClazz: Class<*>): Boolean {
        // Only interfaces declared directly on the concrete class are listed, so a converter that
        // inherits this interface through a superclass finds no match here.
        val genericSuperParsers = this::class.java.genericInterfaces
        // 遍历泛型接口列表
        genericSuperParsers.forEach { genericSuperParser ->
            if (genericSuperParser is ParameterizedType) {
                // 只处理IShareDataConverter接口本身
                if (genericSuperParser.rawType == IShareDataConverter::class.java) {
                    // 获取泛型第一个参数
                    val argumentClazz: Type = genericSuperParser.actualTypeArguments[0]
                    // 获取泛型第二个参数
                    val shareDataClazz: Type = genericSuperParser.actualTypeArguments[1]

                    // Type arguments that are themselves generic, such as List<String>, are
                    // rejected with an exception.
                    if (argumentClazz !is Class<*>) {
                        throw java.lang.IllegalArgumentException("范型参数不能再携带范型")
                    }

                    if (shareDataClazz !is Class<*>) {
                        throw java.lang.IllegalArgumentException("范型参数不能再携带范型")
                    }

                    // Class matching is exact, so a subclass of the data type yields false;
                    // isDataValid runs only after both classes match.
                    return data::class.java == argumentClazz
                            && targetClazz == shareDataClazz
                            && this.isDataValid(data as Data)
                }
            }
        }
        // Reached when no directly implemented IShareDataConverter was found.
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }
}
