/*
 * Answers the page command odinGetFeedbackRaw with the JSON string from getFeedbackRawInfo, sent
 * as a success on the trigger taken from the params.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetFeedbackRawCommand : WebAppCommand {
    override fun name() = "odinGetFeedbackRaw"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val feedbackData = getFeedbackRawInfo()
        webApp.callbackSuccess(params.getTrigger(), feedbackData)
    }
}
