/*
 * Lets the page force a kick-out through the user manager. No callback is sent, so the trigger in
 * params is never answered.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 踢出登录
 */
class KickOutCommand : WebAppCommand {
    override fun name() = "odinKickOut"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // 供H5调用
        CoreDelegateHelper.userManager.kickOut()
    }
}
