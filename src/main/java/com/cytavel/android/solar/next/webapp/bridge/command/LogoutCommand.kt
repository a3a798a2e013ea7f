/*
 * Handles "odinLogout" by asking the user manager to log out. The page's trigger gets a null
 * success result only from inside the completion lambda, so the reply waits until logout invokes
 * it.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class LogoutCommand : WebAppCommand {

    override fun name(): String {
        return "odinLogout"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        CoreDelegateHelper.getUserManager().logout {
            webApp.callbackSuccess(params.getTrigger(), null)
        }
    }
}
