/*
 * Implements the odinRegisterDevice bridge command: a logged-in user is kicked out, otherwise the
 * device is registered; params are ignored and no callback is sent to the page.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class RegisterDeviceCommand : WebAppCommand {
    override fun name() = "odinRegisterDevice"

    override fun execute(webApp: IWebApp, params: Map<String, *>?) {
        CoreDelegateHelper.run {
            if (userManager.isLogin()) {
                userManager.kickOut()
            } else {
                userManager.registerDevice()
            }
        }
    }
}
