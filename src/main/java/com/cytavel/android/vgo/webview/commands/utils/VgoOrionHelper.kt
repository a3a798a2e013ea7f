/*
 * Reads the string stored under a key in VgoOrionSdk and, when the SDK error handler returns
 * non-empty data for that key, merges that data into it as a "content" field. It then parses the
 * result into OrionSourceData values. A failed merge falls back to the unmerged string, and a
 * failed parse returns null.
 */
package com.cytavel.android.vgo.webview.commands.utils

import com.google.gson.reflect.TypeToken
import com.bramenia.android.vgo.json.JsonMapperByGson
import com.bramenia.kmp.orion.VgoOrionSdk
import org.json.JSONArray
import org.json.JSONObject

object VgoOrionHelper {

    fun getSourceData(key: String): Any? {
        val sourceDataString = VgoOrionSdk.getString(key) ?: return null
        val errorData = VgoOrionSdk.errorHandler?.let { it(key) }
        val reportData = if (errorData.isNullOrEmpty()) {
            sourceDataString
        } else {
            runCatching {
                // Any '[' anywhere in the string, not only a leading one, selects array handling.
                if (sourceDataString.contains("[")) {
                    val sourceDataJsonArray = JSONArray(sourceDataString)
                    val errorJsonArray = JSONArray(errorData)
                    // Element i takes error element i, so a shorter error array makes
                    // getJSONObject throw and drops the whole merge.
                    for (i in 0 until sourceDataJsonArray.length()) {
                        sourceDataJsonArray.getJSONObject(i)
                            .put("content", errorJsonArray.getJSONObject(i))
                    }
                    sourceDataJsonArray.toString()
                } else {
                    val sourceDataJsonObject = JSONObject(sourceDataString)
                    sourceDataJsonObject.put("content", JSONObject(errorData))
                    sourceDataJsonObject.toString()
                }
            }.getOrElse { sourceDataString }
        }
        return runCatching {
            if (reportData.contains("[")) {
                // Arrays yield a List and objects a single OrionSourceData, so callers must check
                // which type they got.
                JsonMapperByGson.jsonToList<OrionSourceData>(reportData, object :
                    TypeToken<List<OrionSourceData>>() {})
            } else {
                JsonMapperByGson.parseJsonObject(reportData, OrionSourceData::class.java)
            }
        }.getOrNull()
    }

}
