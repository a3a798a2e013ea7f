/*
 * Forwards the page's "odinKickOut" call to the user manager's kickOut and never sends a callback
 * to the page.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class KickOutCommand : WebAppCommand {

    override fun name(): String {
        return "odinKickOut"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        CoreDelegateHelper.getUserManager().kickOut()
    }
}
