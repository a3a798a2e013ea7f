/*
 * String map of logging fields: values are stored via toString, set overwrites, and setIfNull and
 * merge only fill keys that are missing or hold null.
 */
package com.bramenia.android.vgo.easylogger

import java.io.Serializable

class LoggerParams: Iterable<Map.Entry<String, String?>>, Serializable {
    private val data: HashMap<String, String?> = HashMap()

    operator fun get(key: String) = data[key]

    /**
     * The default also applies when the key is present with a null value.
     */
    operator fun get(key: String, defaultValue: String?) = data[key] ?: defaultValue

    override operator fun iterator(): Iterator<Map.Entry<String, String?>> {
        return data.entries.iterator()
    }

    fun merge(other: LoggerParams?): LoggerParams {
       // Keys already holding non-null values keep them; other's values fill the rest.
       other?.forEach { setIfNull(it.key, it.value) }
        return this
    }

    /**
     * 强制设置key-value
     */
    operator fun set(key: String, value: Any?): LoggerParams {
       data[key] = value?.toString()
        return this
    }

    /**
     * 当field未设置的时候才set， 避免覆盖
     */
    fun setIfNull(key: String, value: Any?): LoggerParams {
        // A key stored with null still counts as unset and can be filled later.
        if (data[key] == null) {
            data[key] = value?.toString()
        }
        return this
    }

    override fun toString(): String {
        return buildString {
            append("[")
            for ((key, value) in data) {
               append(" $key = $value ,")
            }
            if (data.isNotEmpty()) {
                // Drops the trailing comma, e.g. a single entry a=1 gives "[ a = 1 ]".
                deleteCharAt(length - 1)
            }
            append("]")
        }
    }
}
