/*
 * Every public read or write ends in one of a few try/catch bodies that turn any exception into
 * null, so callers get null both for null input and for failure and cannot tell the two apart.
 * Registering an adapter rebuilds the reading Gson from a shared builder under a lock, and readers
 * pick up the new instance through a volatile field. serializer is never rebuilt, so registered
 * deserializers never affect writing.
 */
package com.bramenia.android.vgo.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * JSON mapping through Gson. Writing uses [serializer]; reading uses [deserializer], which also
 * carries every deserializer registered through [registerDeserializerAdapter]. Reads of missing
 * or malformed JSON give null.
 */
object JsonMapperByGson {

    val serializer: Gson = Gson()

    /**
     * Collects every registered adapter. It is changed only inside the synchronized
     * registerDeserializerAdapter because GsonBuilder is mutable.
     */
    private val deserializerBuilder = GsonBuilder()

    /**
     * Volatile so a thread reading after a registration sees the rebuilt Gson. A read already
     * running keeps the instance it started with.
     */
    @Volatile
    var deserializer: Gson = deserializerBuilder.create()
        private set

    @Synchronized
    fun registerDeserializerAdapter(adapter: CustomDeserializerAdapter) {
        // Adapters of any other CustomDeserializerAdapter kind are ignored without notice.
        if (adapter is GsonDeserializerAdapter<*>) {
            deserializerBuilder.registerTypeAdapter(adapter.cls, adapter.deserializer)
            // A new Gson is built each time because a Gson that was already created does not see
            // later builder changes.
            deserializer = deserializerBuilder.create()
        }
    }

    fun toJson(obj: Any?): String? = writeValue(obj)

    fun <T> toJson(obj: T?, clazz: Class<T>): String? {
        if (obj == null) return null
        return try {
            serializer.toJson(obj, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> parseJsonObject(json: String?, clazz: Class<T>): T? {
        // Text made only of whitespace is treated like null, and Gson is never called for it.
        if (json.isNullOrBlank()) return null
        return try {
            deserializer.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> parseJsonObject(json: JsonElement?, clazz: Class<T>): T? {
        // A JsonNull element gives null, the same as a missing one.
        if (json == null || json.isJsonNull) return null
        return try {
            deserializer.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> jsonToList(json: String?, type: TypeToken<List<T>>): List<T>? = read(json, type)

    fun <T> listToJson(list: List<T>?, type: TypeToken<List<T>>): String? = write(list, type)

    fun <K, V> jsonToMap(json: String?, type: TypeToken<Map<K, V>>): Map<K, V>? = read(json, type)

    fun <K, V> mapToJson(map: Map<K, V>?, type: TypeToken<Map<K, V>>): String? = write(map, type)

    fun <T> arrayToJson(array: Array<T>?): String? = writeValue(array)

    /**
     * [type] is the array class itself: String[]::class gives back a String[].
     */
    fun <T> jsonToArray(json: String?, type: Class<T>): T? = readValue(json, type)

    /**
     * Delegates to the String parseJsonObject, so it follows the same blank and failure rules.
     */
    fun <T> readValue(json: String?, valueType: Class<T>): T? = parseJsonObject(json, valueType)

    fun writeValue(obj: Any?): String? {
        if (obj == null) return null
        return try {
            serializer.toJson(obj)
        } catch (e: Exception) {
            null
        }
    }

    private fun <T> read(json: String?, type: TypeToken<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            // type.type keeps the generic arguments, for example List<Foo>, which a plain Class
            // would lose to erasure.
            deserializer.fromJson<T>(json, type.type)
        } catch (e: Exception) {
            null
        }
    }

    private fun <T> write(value: T?, type: TypeToken<T>): String? {
        if (value == null) return null
        return try {
            serializer.toJson(value, type.type)
        } catch (e: Exception) {
            null
        }
    }
}
