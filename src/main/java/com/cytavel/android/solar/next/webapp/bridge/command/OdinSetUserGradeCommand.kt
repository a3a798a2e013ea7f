/*
 * Bridge command that updates the user's grade and reports success only once the update callback
 * runs. The grade must arrive as a Double and is truncated, so 3.7 becomes 3; any other type does
 * nothing and sends no callback.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * h5更新用户年级命令
 */
class OdinSetUserGradeCommand : WebAppCommand {

    override fun name() = "odinSetUserGrade"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        (params?.get("grade") as? Double)?.toInt()?.let { grade ->
            CoreDelegateHelper.userManager.updateUserGrade(grade) {
                webApp.callbackSuccess(params.getTrigger(), null)
            }
        }
    }
}
