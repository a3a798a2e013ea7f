/*
 * Encodes and decodes the messages exchanged with the web page. Incoming messages are Base64 text
 * containing a JSON object, and outgoing replies are javascript: URLs that call a named function.
 */
package com.cytavel.android.solar.next.webapp.bridge

import android.util.Base64
import com.google.gson.reflect.TypeToken
import com.bramenia.android.vgo.json.JsonMapperByGson
import kotlin.text.Charsets

/**
 * webapp 和 native 交互 api。
 */
object OdinWebViewApi {

    /**
     * Decodes Base64, reads the bytes as UTF-8, and parses the JSON object into a map. Malformed
     * Base64 throws, and the callers catch it.
     */
    fun decode(arg: String?): Map<String, Any?>? = JsonMapperByGson.jsonToMap(
        Base64.decode(arg, Base64.DEFAULT).toString(Charsets.UTF_8),
        object : TypeToken<Map<String, Any?>>() {}
    )

    fun getCallback(
        callback: String?,
        callbackArg: Array<Any?>?,
    ): String {
        if (callback.isNullOrEmpty()) return ""
        var data = ""
        if (callbackArg != null) {
            data = Base64.encodeToString(
                JsonMapperByGson.arrayToJson(callbackArg)?.toByteArray(Charsets.UTF_8), Base64.DEFAULT
            )
        }
        // Base64.DEFAULT wraps its output with newlines, so they are stripped here to keep the
        // single-quoted argument on one line. With null callbackArg, the function is called with
        // an empty string ''.
        return "javascript:$callback('${data.replace("\n", "")}')"
    }
}
