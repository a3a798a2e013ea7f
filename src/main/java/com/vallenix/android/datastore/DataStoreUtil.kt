/*
 * String helpers for building type-tagged key suffixes.
 */
package com.vallenix.android.datastore

import java.util.Locale

object DataStoreUtil {
    /**
     * Uppercases only a lowercase first character, using the default locale; empty input is
     * returned unchanged.
     */
    fun capitalize(string: String): String {
        return if (string.isNotEmpty()) {
            val chars = string[0]
            StringBuilder().apply {
                append(
                        if (Character.isLowerCase(chars)) {
                            chars.uppercase(Locale.getDefault())
                        } else {
                            chars.toString()
                        }
                )
                append(string.substring(1))
            }.toString()
        } else {
            string
        }
    }

    fun appendClassSuffix(clazz: Class<*>, sourceSuffix: String?): String? {
        // Example: for Int::class.java the simple name int becomes @Int, so suffix v1 gives
        // v1@Int, and v1@Int is returned as is.
        val classSuffix = "@${capitalize(clazz.simpleName)}"
        return if (sourceSuffix == null || !sourceSuffix.endsWith(classSuffix)) {
            sourceSuffix + classSuffix
        } else {
            sourceSuffix
        }
    }
}
