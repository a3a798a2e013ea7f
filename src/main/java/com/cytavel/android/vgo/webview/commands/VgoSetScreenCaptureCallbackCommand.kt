/*
 * Attaches a screenshot listener to the host activity on the first call and answers "success" on
 * every detected screenshot, or reports an error when there is no activity.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject
import com.cytavel.android.vgo.webview.commands.utils.ScreenShotListenHelper
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoSetScreenCaptureCallbackCommand(val webApp: IWebApp) : IVgoWebAppCommand<JsonObject, String?> {
    private var screenShotListenHelper: ScreenShotListenHelper? = null

    override fun name(): String {
        return "vgo_setScreenCaptureCallback"
    }

    override fun execute(args: JsonObject?, callback: IVgoWebCommandCallback<String?>) {
        val jsonData = args as JsonObject?
        webApp.activity?.let {
            // Only the first call creates the helper; later calls do nothing, so their callbacks
            // never fire.
            if (screenShotListenHelper == null) {
                screenShotListenHelper = ScreenShotListenHelper.attachActivity(
                    it,
                    checkPermission = checkPermission
                ) {
                    callback.onSuccess("success")
                }
            }
        } ?: kotlin.run {
            callback.onError("Activity is null")
        }
    }

    private val checkPermission: Boolean = true
}
