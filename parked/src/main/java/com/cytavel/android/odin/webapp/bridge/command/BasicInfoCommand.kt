package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class BasicInfoCommand : WebAppCommand {

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val trigger = getTrigger(params)
        val value = mapOf(
            "isLogin" to CoreDelegateHelper.getUserManager().isLogin(),
            "role" to CoreDelegateHelper.getUserManager().getRole(),
            "grade" to CoreDelegateHelper.getUserManager().getGradeId(),
            "userPhone" to CoreDelegateHelper.getUserManager().getPhone(),
            "avatarUrl" to CoreDelegateHelper.getUserManager().getAvatarUrl(),
            "nickname" to CoreDelegateHelper.getUserManager().getOriginalNickName(),
            "defaultNickName" to CoreDelegateHelper.getUserManager().getDefaultNickName()
        )
        webApp.callbackSuccess(trigger, value)
    }

    override fun name(): String {
        return "odinGetBasicInfo"
    }

}
