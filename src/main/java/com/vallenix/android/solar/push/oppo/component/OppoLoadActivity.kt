/*
 * Turns every extra of the launching intent into one JSON object string and hands it to
 * OppoPushTarget.pushHandler as a PushInfo. The activity then finishes at once. Any parsing or
 * handler error is caught, so finish always runs.
 */
package com.vallenix.android.solar.push.oppo.component

import android.app.Activity
import android.os.Bundle
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.oppo.OppoPushTarget
import com.vallenix.android.solar.pushinterface.PushInfo
import org.json.JSONArray
import org.json.JSONObject

class OppoLoadActivity : Activity() {
    //获取TAG
    private val tag = "OppoLoadActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.debug(tag, "OppoLoadActivity， onCreate")

        // With no extras, keySet is null and the handler receives "{}".
        val bundle = intent.extras
        val extrasJson = JSONObject()

        try {
            val keySet: Set<String>? = bundle?.keySet()
            keySet?.forEach { key ->
                var value = bundle?.getString(key)
                if (value == null) value = ""

                // For example, " [1,2]" is stored as a JSONArray. A malformed "[abc" throws
                // JSONException, which skips dispatch entirely.
                if (value.trim().startsWith('[')) { // values that look like arrays are stored as JSON arrays
                    extrasJson.put(key, JSONArray(value))
                } else {
                    extrasJson.put(key, value)
                }
            }
            val content = extrasJson.toString()
            val info = PushInfo(content, "", "")
            // A null handler silently drops the message.
            OppoPushTarget.pushHandler?.onMessageReceived(applicationContext, info)
        } catch (e: Throwable) {
            L.logInfo(tag, e.message ?: "", e)
        }

        L.debug(tag, "onNotificationMessageClicked content: $extrasJson")
        finish()
    }

}
