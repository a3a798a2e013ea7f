/*
 * Base for beans parsed from page messages, holding the names of page functions to reply through.
 * Both callback and trigger load a javascript: URL that calls the named window function with one
 * Base64 string wrapping a JSON array.
 */
package com.bramenia.android.common.webview.base

import android.util.Base64
import com.bramenia.android.common.webview.util.gson
import java.io.Serializable

abstract class JsBridgeBean : Serializable {

    internal var callbackStr: String = ""

    private var trigger: String = ""

    internal fun callback(webView:IWebViewLike) {
        if (callbackStr.isBlank()) return
        // Newlines are stripped because Base64.DEFAULT wraps lines and ends with one, which would
        // break the quoted JS string.
        val base64 = "[null]".toByteArray().let {
            Base64.encodeToString(it, Base64.DEFAULT)
        }.replace("\n", "")
        webView.loadUrl("javascript:${functionRef(callbackStr)}(\"$base64\")")
    }

    private fun functionRef(name: String): String =
            name.split('.').joinToString(separator = "", prefix = "window") {
                "[" + gson.toJson(it).replace("%", "\\u0025") + "]"
            }

    fun hasTrigger(): Boolean = trigger.isNotBlank()

    /**
     * 使用该类持有的 trigger
     */
    fun trigger(webView:IWebViewLike, error: Int?, vararg data: Any?): Boolean {
        return trigger(trigger,webView ,error, *data)
    }

    fun trigger(functionName: String?,webView:IWebViewLike, error: Int?, vararg data: Any?):
            Boolean {
        if (functionName.isNullOrBlank()) return false
        val params = if (data.isNotEmpty()) {
            data.joinToString(
                    separator = ",",
                    prefix = ",",
                    transform = { gson.toJson(it) }
            )
        } else {
            ""
        }

        // Error 0 with data ("ok", 2) encodes [0,"ok",2], and a null error with no data encodes
        // [null].
        val base64 = "[$error$params]".toByteArray().let {
            Base64.encodeToString(it, Base64.DEFAULT)
        }.replace("\n", "")

        webView.post(Runnable {
            webView.loadUrl("javascript:${functionRef(functionName!!)}(\"$base64\")")
        })
        // True only means the load was posted, not that it ran.
        return true
    }

}
