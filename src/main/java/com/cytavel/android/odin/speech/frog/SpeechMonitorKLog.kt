package com.cytavel.android.odin.speech.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

internal class SpeechMonitorKLog {
    private val kLogger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    /**
     * Sends duration, text and page name as extras of one /monitor/speech/onBoardHide log entry.
     */
    fun reportBoardHide(duration: String, speechText: String, pageName: String?) {
        kLogger.extra("duration", duration)
            .extra("speechText", speechText)
            .extra("pageName", pageName)
            .log("/monitor/speech/onBoardHide")
    }
}
