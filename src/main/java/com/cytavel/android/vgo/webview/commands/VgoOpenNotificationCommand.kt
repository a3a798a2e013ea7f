/*
 * Web command that opens the app's notification settings from the web view's context and reports
 * an empty string on success, or the exception's message (or "error" when it has none) on failure.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject
import com.cytavel.android.vgo.webview.commands.utils.NotificationUtils
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoOpenNotificationCommand(private val webApp: IWebApp) : IVgoWebAppCommand<JsonObject, String> {

    override fun name() = "vgo_openNotification"

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<String>) {
        try {
            NotificationUtils.openNotificationSettings(webApp.webView.context)
            callback.onSuccess("")
        } catch (e: Exception) {
            callback.onError(e.message ?: "error")
        }
    }
}
