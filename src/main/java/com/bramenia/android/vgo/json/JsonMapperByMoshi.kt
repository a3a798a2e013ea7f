/*
 * Each public method builds a java.lang.reflect.Type from the given classes, boxing them first,
 * and passes it to the private read or write. Those look up a Moshi adapter for that Type on each
 * call. Types.newParameterizedType supplies the generic arguments that a Class alone cannot carry.
 */
package com.bramenia.android.vgo.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * JSON mapping through Moshi: generated adapters of @JsonClass classes first, Kotlin reflection
 * for the rest. Reads of missing or malformed JSON and failed writes give null.
 */
object JsonMapperByMoshi {

    /**
     * addLast puts the reflection factory after Moshi's built-in and generated adapters, so it
     * serves only types nothing else handles.
     */
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    fun <T> toJson(obj: T?, clazz: Class<T>): String? = write(obj, boxed(clazz))

    fun <T> parseJsonObject(json: String?, clazz: Class<T>): T? = read(json, boxed(clazz))

    /**
     * For example, jsonToList(json, Int::class.java) reads a List<Integer> because boxed runs
     * first.
     */
    fun <T> jsonToList(json: String?, clazz: Class<T>): List<T>? =
        read(json, Types.newParameterizedType(List::class.java, boxed(clazz)))

    fun <T> listToJson(list: List<T>?, clazz: Class<T>): String? =
        write(list, Types.newParameterizedType(List::class.java, boxed(clazz)))

    fun <K, V> jsonToMap(jsonStr: String?, keyType: Class<K>, valueType: Class<V>): Map<K, V>? =
        read(jsonStr, Types.newParameterizedType(Map::class.java, boxed(keyType), boxed(valueType)))

    fun <K, V> mapToJson(map: Map<K, V>?, keyType: Class<K>, valueType: Class<V>): String? =
        write(map, Types.newParameterizedType(Map::class.java, boxed(keyType), boxed(valueType)))

    /**
     * Moshi takes no primitive type arguments, so Int::class.java (int) becomes Integer.
     */
    private fun boxed(clazz: Class<*>): Class<*> = clazz.kotlin.javaObjectType

    private fun <T> read(json: String?, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return try {
            // The adapter lookup is inside the try, so a type Moshi cannot handle also gives null
            // instead of throwing.
            val adapter: JsonAdapter<T> = moshi.adapter(type)
            adapter.fromJson(json)
        } catch (e: Exception) {
            null
        }
    }

    private fun <T> write(value: T?, type: Type): String? {
        if (value == null) return null
        return try {
            val adapter: JsonAdapter<T> = moshi.adapter(type)
            adapter.toJson(value)
        } catch (e: Exception) {
            null
        }
    }
}
