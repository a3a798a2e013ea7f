/*
 * Logs the user out through the user manager and answers the page with a success once the logout
 * callback runs.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 退出登录，完成后回调H5
 */
class LogoutCommand : WebAppCommand {
    override fun name() = "odinLogout"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // The reply is sent only from inside the callback, so the page hears back only after
        // logout completes, with a null payload.
        CoreDelegateHelper.userManager.logout {
            webApp.callbackSuccess(params.getTrigger(), null)
        }
    }
}
