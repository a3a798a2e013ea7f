/*
 * Answers vgo_isNotificationEnable with NotificationUtils' verdict for the context of the web
 * app's WebView. The request data is ignored, and onError is never called.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject
import com.cytavel.android.vgo.webview.commands.utils.NotificationUtils
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoIsNotificationEnableCommand(private val webApp: IWebApp)  : IVgoWebAppCommand<JsonObject, Boolean> {

    override fun name() = "vgo_isNotificationEnable"

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<Boolean>) {
        callback.onSuccess(NotificationUtils.isNotificationEnabled(webApp.webView.context))
    }
}
