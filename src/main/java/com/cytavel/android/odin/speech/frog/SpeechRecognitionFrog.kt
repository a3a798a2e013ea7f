/*
 * Wraps one frog logger created for a fixed id, passing extras and paths straight through and
 * building voice-dialog event and close-click paths from an event name.
 */
package com.cytavel.android.odin.speech.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

internal class SpeechRecognitionFrog {
    private val frogLogger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(51000002)

    fun extra(key: String, value: String?): IFrog = frogLogger.extra(key, value)

    fun log(url: String) = frogLogger.log(url)

    fun logVoiceDialogEvent(eventName: String) {
        frogLogger.log("/event/${eventName}/voiceDialog")
    }

    fun logVoiceDialogClose(eventName: String) {
        frogLogger.log("/click/${eventName}/voiceDialogClose")
    }
}
