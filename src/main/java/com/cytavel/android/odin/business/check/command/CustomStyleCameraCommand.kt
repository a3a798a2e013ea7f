/*
 * Bridge command registered as getCustomStyleImage that opens CheckManager's custom-style camera
 * for the web app's activity.
 */
package com.cytavel.android.odin.business.check.command

import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class CustomStyleCameraCommand : WebAppCommand {
    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // Null params or a null trigger fall back to an empty string; a null activity throws.
        CheckManager.toCustomStyleCamera(webApp.activity!!, webApp, params?.getTrigger() ?: "")
    }

    override fun name(): String {
        return "getCustomStyleImage"
    }
}
