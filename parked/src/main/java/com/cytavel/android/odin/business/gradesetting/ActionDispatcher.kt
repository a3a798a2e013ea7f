package com.cytavel.android.odin.business.gradesetting

import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * Returns a callback that reports each result as a success to the web app.
 */
fun ActionDispatcher(
    fromWebApp: IWebApp,
    command: ShowSpeechRecognitionCommand,
    payload: Map<String, String>,
): (String) -> Unit {
    return { result ->
        callbackSuccess(fromWebApp, command.getTrigger(payload), result)
    }
}
