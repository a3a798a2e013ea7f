/*
 * Serves as the finish callback of the inspire speech dialog. Each call packs the recognized text
 * under "data" and the flag under "needEdit" into a JSONObject. It sends that as a string to the
 * page callback named by the "trigger" entry in params.
 */
package com.cytavel.android.odin.speech

import com.cytavel.android.solar.next.webapp.bridge.callbackSuccessWithObject
import com.bramenia.android.vgo.webappinterface.IWebApp
import org.json.JSONObject

internal class InspireSpeechCallback(
    val command: ShowInspireSpeechDialogCommand,
    val webApp: IWebApp,
    val params: Map<String, Any?>?
) : (String, Boolean) -> Unit {

    override fun invoke(data: String, needEdit: Boolean) {
        val resultMap = JSONObject()
        resultMap.put("data", data)
        resultMap.put("needEdit", needEdit)
        webApp.callbackSuccessWithObject(command.getTrigger(params), resultMap.toString())
    }

}
