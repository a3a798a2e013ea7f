/*
 * Answers getActivityData by fetching activity entries for a positionId from the experiment helper
 * and returning them to the page, highest priority first.
 */
package com.cytavel.android.solar.next.webapp.bridge.command.firework

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetActivityDataByPositionIdCommand : WebAppCommand {
    override fun name(): String = "getActivityData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val positionId = params?.get("positionId") as? String
        val trigger = params.getTrigger()
        // Without a string positionId no callback is sent, so the trigger gets no reply.
        if (positionId != null) {
            val result = CoreDelegateHelper.getExperimentHelper().getActivityData(positionId)
            webApp.callbackSuccess(trigger, result.sortedByDescending { it.priority })
        }
    }
}
