/*
 * Answers the "odinGetBasicInfo" bridge command. It reads login state and profile fields from
 * CoreDelegateHelper.userManager into one map, then passes that map to callbackSuccess with the
 * trigger taken from params.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class BasicInfoCommand : WebAppCommand {
    override fun name(): String {
        return "odinGetBasicInfo"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val trigger = params.getTrigger()
        // The map keys are what the page receives, and the values are read fresh on each call.
        // "grade" carries getGradeId, while "nickname" carries the original nick name, with the
        // default nick name sent under its own key.
        val result = mapOf(
            "isLogin" to CoreDelegateHelper.userManager.isLogin(),
            "role" to CoreDelegateHelper.userManager.getRole(),
            "grade" to CoreDelegateHelper.userManager.getGradeId(),
            "userPhone" to CoreDelegateHelper.userManager.getPhone(),
            "avatarUrl" to CoreDelegateHelper.userManager.getAvatarUrl(),
            "nickname" to CoreDelegateHelper.userManager.getOriginalNickName(),
            "defaultNickName" to CoreDelegateHelper.userManager.getDefaultNickName()
        )
        webApp.callbackSuccess(trigger, result)
    }
}
