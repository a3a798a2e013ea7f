/*
 * Verifies on construction that the concrete subclass declares a method annotated with Moshi's
 * FromJson and one with ToJson, throwing RuntimeException if either is absent.
 */
package com.bramenia.android.vgo.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.lang.reflect.AccessibleObject

abstract class MoshiAdapter : CustomSerializerAdapter, CustomDeserializerAdapter {

    init {
        var fromJson: AccessibleObject? = null
        // javaClass is the runtime subclass, and declaredMethods excludes inherited methods, so
        // annotations declared on a parent class are not found.
        for (method in this.javaClass.declaredMethods) {
            if (method.isAnnotationPresent(FromJson::class.java)) {
                fromJson = method
                break
            }
        }
        if (fromJson == null) {
            throw RuntimeException("need annotation FromJson")
        }

        var toJson: AccessibleObject? = null
        for (method in this.javaClass.declaredMethods) {
            if (method.isAnnotationPresent(ToJson::class.java)) {
                toJson = method
                break
            }
        }
        if (toJson == null) {
            throw RuntimeException("need annotation ToJson")
        }
    }
}
