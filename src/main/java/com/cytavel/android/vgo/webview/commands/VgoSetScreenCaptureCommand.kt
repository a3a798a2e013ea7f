/*
 * Toggles FLAG_SECURE on the host activity's window from the "enable" boolean, which blocks
 * screenshots and recording while it is set. It answers success with an empty string, or an error
 * message.
 */
package com.cytavel.android.vgo.webview.commands

import android.view.WindowManager
import com.google.gson.JsonObject
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoSetScreenCaptureCommand(val webApp: IWebApp) : IVgoWebAppCommand<JsonObject, String?> {
    override fun name(): String {
        return "vgo_androidSetScreenCapture"
    }

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<String?>) {
        val jsonData = data as JsonObject?
        try {
            if (jsonData != null) {
                // A missing "enable" key throws here; the catch below reports the exception
                // message, or "error" when there is none.
                val enable = jsonData["enable"].asBoolean
                webApp.activity?.let {
                    if (enable) {
                        it.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        it.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                    callback.onSuccess("")
                } ?: kotlin.run {
                    callback.onError("Activity is null")
                }
            } else {
                callback.onError("data is null")
            }
        } catch (e: Throwable) {
            callback.onError(e.message ?: "error")
        }
    }
}
