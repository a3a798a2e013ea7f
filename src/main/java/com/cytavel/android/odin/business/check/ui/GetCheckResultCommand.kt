/*
 * A web-app bridge command named "getCheckResult" that forwards a trigger string from the call's
 * parameters to a callback.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetCheckResultCommand(
    private val getTrigger: (String) -> Unit,
) : WebAppCommand {
    override fun name() = "getCheckResult"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // Passes an empty string when getTrigger yields null.
        getTrigger.invoke(params.getTrigger() ?: "")
    }
}
