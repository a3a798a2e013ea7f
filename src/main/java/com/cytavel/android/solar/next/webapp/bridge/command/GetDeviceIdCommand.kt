/*
 * Answers the "getDeviceId" bridge command with the string form of userManager.getYTKUserId(),
 * sent through callbackSuccess with the trigger read from params.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetDeviceIdCommand : WebAppCommand {
    override fun name() = "getDeviceId"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        webApp.callbackSuccess(params.getTrigger(), CoreDelegateHelper.userManager.getYTKUserId().toString())
    }
}
