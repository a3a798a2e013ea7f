/*
 * Handles the web app's device-registration request: if a user is logged in, the user manager
 * kicks them out; otherwise it registers the device. No callback reaches the web app in either
 * case.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class RegisterDeviceCommand: WebAppCommand {
    override fun name() = "odinRegisterDevice"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        if (CoreDelegateHelper.userManager.isLogin()) {
            CoreDelegateHelper.userManager.kickOut()
        } else {
            CoreDelegateHelper.userManager.registerDevice()
        }
    }
}
