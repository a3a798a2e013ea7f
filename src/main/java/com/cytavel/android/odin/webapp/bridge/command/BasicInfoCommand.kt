/*
 * Bridge command odinGetBasicInfo reads the current user's login state, role, grade, phone, avatar
 * URL and nicknames from the core user manager. It returns them in one map through a success
 * callback on the trigger taken from the params.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class BasicInfoCommand : WebAppCommand {

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val trigger = params.getTrigger()
        // Each field is read from the user manager at call time, so the reply reflects the state
        // when the page asks, not when the command was created.
        val value = mapOf(
            "isLogin" to CoreDelegateHelper.getUserManager().isLogin(),
            "role" to CoreDelegateHelper.getUserManager().role,
            "grade" to CoreDelegateHelper.getUserManager().gradeId,
            "userPhone" to CoreDelegateHelper.getUserManager().getPhone(),
            "avatarUrl" to CoreDelegateHelper.getUserManager().avatarUrl,
            "nickname" to CoreDelegateHelper.getUserManager().originalNickName,
            "defaultNickName" to CoreDelegateHelper.getUserManager().defaultNickName
        )
        webApp.callbackSuccess(trigger, value)
    }

    override fun name(): String {
        return "odinGetBasicInfo"
    }

}
