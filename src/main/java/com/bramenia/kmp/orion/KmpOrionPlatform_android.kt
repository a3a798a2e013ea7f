/*
 * Holds a shared Gson instance and flattens a JSON object's top-level fields into a string map.
 */
package com.bramenia.kmp.orion

import com.google.gson.Gson
import org.json.JSONObject

internal val gson = Gson()

internal fun parseJsonToMap(json: String): Map<String, String> {
    // Malformed JSON gives an empty map, and optString turns nested values into their JSON text.
    return runCatching { JSONObject(json) }.getOrNull()?.let { jsonObject ->
        jsonObject.keys().asSequence().associateWith { key ->
            jsonObject.optString(key)
        }
    }.orEmpty()
}
