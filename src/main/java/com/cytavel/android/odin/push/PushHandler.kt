/*
 * Handles push callbacks from the push library. Arrival and click content is parsed as JSON. When
 * both "id" and "pushTaskId" are present, the event is recorded through the shared KLogger. A
 * click also turns the content into PushPayLoadData through parsePayload and passes its urls to
 * Router along with the current activity. JSON parse errors are reported to CrashReportManager and
 * logged instead of being thrown.
 */
package com.cytavel.android.odin.push

import android.content.Context
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.PushTargetManager
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.PushInfo
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.zensazo.android.common.util.StringUtils
import org.json.JSONException
import org.json.JSONArray
import org.json.JSONObject

internal class PushHandler : IPushHandler {

    private val logger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    /**
     * Only writes a debug line; routing is done in onMessageReceived.
     */
    override fun onNotificationClicked(context: Context, info: PushInfo) {
        L.debug("OdinPushHandler", "onMessageReceived  content: ${info.content}")
    }

    override fun onNotificationArrived(context: Context, info: PushInfo) {
        val content: String = info.content
        if (StringUtils.isNotBlank(content)) {
            try {
                val json = JSONObject(content)
                // isNull is true for a missing key and for a JSON null alike, so either one skips
                // tracking without an error.
                if (!json.isNull("id") && !json.isNull("pushTaskId")) {
                    // pushTaskId is read with getInt here, so a non-numeric value throws into the
                    // catch below. onMessageReceived uses optInt and records 0 instead.
                    // pushChannel falls back to "-1" when there is no push target.
                    logger.extra("pushId", json.optInt("id").toString())
                        .extra("pushTaskId", json.getInt("pushTaskId").toString())
                        .extra("pushChannel", PushTargetManager.currentTarget?.getChannel()?.toString() ?: "-1")
                        .extra("receiveTime", CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis.toString())
                        .extra("permission", NotificationHelper.isNotificationAllowed(CoreDelegateHelper.application.instance).toString())
                        .extra(
                            "pushExtension",
                            runCatching { json.getString("pushExtension") }.getOrNull() ?: ""
                        )
                        .log("event", "linkPush", "receivePush")
                }
            } catch (e: Exception) {
                // Catching Exception keeps any failure in the tracking chain inside this callback,
                // and the raw content is attached to the report.
                CrashReportManager.post(Exception("SolarPushHandler ArrivedJsonError, content: $content", e))
                L.logException("OdinPushHandler", e)
            }
        }
        L.debug(
            "OdinPushHandler", "onNotificationMessageArrived time:${System.currentTimeMillis()} title:${info.title} desc:${info.description} content:$content"
        )
    }

    override fun onMessageReceived(context: Context, info: PushInfo) {
        val content: String = info.content
        L.debug("OdinPushHandler", "onNotificationClick: $content")
        try {
            if (StringUtils.isNotBlank(content)) {
                val json = JSONObject(content)
                if (!json.isNull("id") && !json.isNull("pushTaskId")) {
                    logger.extra("pushId", json.optInt("id").toString())
                        .extra("pushTaskId", json.optInt("pushTaskId").toString())
                        .extra("pushChannel", PushTargetManager.currentTarget?.getChannel()?.toString() ?: "-1")
                        .extra(
                            "pushExtension",
                            runCatching { json.getString("pushExtension") }.getOrNull() ?: ""
                        )
                        .log("click", "linkPush", "open")
                }

                // parsePayload returns null when "urls" is missing or holds a non-string, and then
                // null is handed to Router in place of a url list.
                val payload: PushPayLoadData? = parsePayload(json, info.title, info.description)
                Router.routeAny(CoreDelegateHelper.activityManager.getCurrentActivity(), payload?.urls)
            }
        } catch (e: JSONException) {
            CrashReportManager.post(Exception("PushHandler ClickJsonError, content: $content", e))
            L.logException("OdinPushHandler", e)
        }
    }

    companion object {
        /**
         * "id" and "pushTaskId" default to 0 when absent, and every "urls" element must be a
         * string. For example, {"id":5,"pushTaskId":9,"urls":["a","b"]} gives PushPayLoadData(5,
         * [a, b], 9, title, description), while {"id":5,"urls":[1]} gives null.
         */
        @JvmStatic
        fun parsePayload(payloadJson: JSONObject, title: String, description: String): PushPayLoadData? {
            try {
                val pushId = payloadJson.optInt("id")
                val pushTaskId = payloadJson.optInt("pushTaskId")
                val urls: MutableList<String> = ArrayList()
                // Indexing throws JSONException when "urls" is missing, and the cast throws
                // ClassCastException when it is not an array; both are caught below.
                val urlsJsonArr = payloadJson["urls"] as JSONArray
                if (urlsJsonArr.length() > 0) {
                    for (i in 0 until urlsJsonArr.length()) {
                        val urlObj = urlsJsonArr[i]
                        urls.add(urlObj as String)
                    }
                }
                return PushPayLoadData(pushId, urls, pushTaskId, title, description)
            } catch (e: JSONException) {
                L.logException("OdinPushHandler", e)
            } catch (e: ClassCastException) {
                L.logException("OdinPushHandler", e)
            }
            return null
        }
    }
}
