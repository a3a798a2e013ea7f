/*
 * Runs native commands that page script calls by name. Script passes a Base64 JSON string to
 * callNative, which decodes it into method and params. callNative then posts executeInternal to
 * the UI thread. executeInternal matches the method against the injected command list, then either
 * executes it or sends a failure callback to the params' trigger, and logs the call. Exceptions at
 * either stage go to CrashReportManager and do not propagate back into the WebView.
 */
package com.cytavel.android.odin.webapp.bridge

import android.webkit.JavascriptInterface
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 自定义Command webView接口
 */
class CommandWebAppApi(
    private val webApp: IWebApp,
    private val commandList: List<WebAppCommand>
) {
    private val logger = CoreDelegateHelper.klogFactory.createKlogLogger()


    private fun executeInternal(name: String?, params: Map<String, Any>?) {
        try {
            // On duplicate names the first match wins. A null name matches nothing, since name()
            // is non-null.
            val command = commandList.find { it.name() == name }
            if (command != null) {
                command.execute(webApp, params)
                // The log happens only after execute returns, so a throwing command is reported as
                // a crash and never logged.
                log(name, true)
            } else {
                val trigger = params?.get("trigger") as? String
                webApp.callbackFail(trigger, "$name command not found")
                log(name, false)
            }
        } catch (e: Exception) {
            CrashReportManager.post("WebAppCommandManagerError", emptyMap(), e)
        }
    }

    private fun log(name: String?, commandExists: Boolean) {
        logger.extra("namespace", "OdinWebView")
            .extra("funcName", name)
            .extra("webViewUrl", webApp.getUrl())
            .extra("commandExists", commandExists.toString())
            .log("webViewFuncCall")
    }

    @JavascriptInterface
    fun callNative(base64: String) {
        // This keeps the method name for the crash report. It stays empty if decoding fails.
        var callName = ""
        try {
            val map = OdinWebViewApi.decode(base64)
            if (map != null) {
                val name = map["method"] as? String
                callName = name ?: ""
                val params = map["params"] as? Map<String, Any>
                // JavascriptInterface methods run on a WebView background thread, so execution is
                // posted to the UI thread. Exceptions there are caught inside executeInternal, not
                // by this try.
                CoreDelegateHelper.runOnUiThread {
                    executeInternal(name, params)
                }
            }
        } catch (e: Exception) {
            CrashReportManager.post("callNativeError", mapOf("callName" to callName), e)
        }
    }
}
