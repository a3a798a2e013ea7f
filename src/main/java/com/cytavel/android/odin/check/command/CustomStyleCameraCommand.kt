/*
 * Bridge command getCustomStyleImage opens the custom-style camera for the calling web app,
 * passing params' trigger or an empty string; it does nothing without an activity.
 */
package com.cytavel.android.odin.check.command

import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 打开自定义拍照界面
 */
class CustomStyleCameraCommand : WebAppCommand {
    override fun name(): String = "getCustomStyleImage"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val activity = webApp.activity ?: return
        val trigger = params?.getTrigger() ?: ""
        CheckManager.toCustomStyleCamera(activity, webApp, trigger)
    }
}
