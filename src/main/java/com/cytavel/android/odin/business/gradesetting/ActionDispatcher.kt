/*
 * Builds a callback that reports a speech recognition result to the web app as a success,
 * addressed to the trigger derived from the command and payload.
 */
package com.cytavel.android.odin.business.gradesetting

import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommand
import com.cytavel.android.odin.speech.getTrigger
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

internal fun ActionDispatcher(
    fromWebApp: IWebApp,
    command: ShowSpeechRecognitionCommand,
    payload: Map<String, Any?>?,
): (String) -> Unit {
    return { result ->
        fromWebApp.callbackSuccess(command.getTrigger(payload), result)
    }
}
