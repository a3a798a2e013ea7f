/*
 * Dispatches Base64-encoded JSON messages from a page to JsBridge handlers keyed by the bean class
 * they accept. Handlers must be stored with set first. callAccordingToBean then finds a handler by
 * the reified bean type, and parseWith turns the message into that bean. The bean's callback and
 * the handler call are posted together to the main thread.
 */
package com.bramenia.android.common.webview.base

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

abstract class BaseWebViewInterface(
        @JvmField internal val webView:IWebViewLike
) {

    internal val uiThreadHandler: Handler = Handler(Looper.getMainLooper())
    internal val bridgeMap: MutableMap<Class<out JsBridgeBean>, JsBridge<*>> = mutableMapOf()

    val gson: Gson by lazy { Gson() }

    @JvmName("gsonOf")
    fun getGson(): Gson = gson

    /**
     * A bean type with no registered bridge is ignored, and its message is never decoded.
     */
    internal inline fun <reified Bean : JsBridgeBean> callAccordingToBean(base64: String) {
        bridgeMap[Bean::class.java]?.let { bridge ->
            parseWith<Bean>(base64) { bean ->
                uiThreadHandler.post {
                    // The callback reply goes out before the handler runs, and a null bean skips
                    // it so the handler just receives null.
                    bean?.callback(webView)
                    (bridge as? JsBridge<Bean>)?.call(bean)
                }
            }
        }
    }

    internal inline fun <reified Bean : JsBridgeBean> parseWith(base64: String,
            crossinline action: (Bean?) -> Unit) {

        val data = Base64.decode(base64, Base64.DEFAULT)
        val content = String(data)

        val jsonObject = gson.fromJson(content, JsonObject::class.java)
        // For {"arguments":[{"a":1}]} the bean is built from {"a":1}, and any further array
        // elements are ignored.
        val jsonArray = jsonObject.get("arguments")?.asJsonArray

        val bean = try {
            // Missing or empty arguments are parsed as an empty object
            (if (jsonArray == null || jsonArray.size() < 1) JsonObject() else jsonArray.get(0))
                    .let { jsonElement ->
                        gson.fromJson(jsonElement, Bean::class.java)
                    }
        } catch (failed: JsonSyntaxException) {
            // Only the bean conversion is caught, so a malformed argument reaches the action as a
            // null bean.
            null
        }
        action(bean)
    }

    operator fun set(key: Class<out JsBridgeBean>, value: JsBridge<*>) {
        bridgeMap[key] = value
    }

    operator fun get(key: Class<JsBridgeBean>) = bridgeMap[key]


}
