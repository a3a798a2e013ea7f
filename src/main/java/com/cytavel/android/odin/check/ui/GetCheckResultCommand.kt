/*
 * Handles the getCheckResultV2 web bridge command. It takes the trigger from the params, uses an
 * empty string when that lookup gives null, and passes the result to the getTrigger callback.
 */
package com.cytavel.android.odin.check.ui

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetCheckResultCommand(
    private val getTrigger: (String) -> Unit,
) : WebAppCommand {

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val trigger = params.getTrigger() ?: ""
        getTrigger.invoke(trigger)
    }

    override fun name() = "getCheckResultV2"
}
