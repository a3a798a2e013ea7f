package com.cytavel.android.odin.speech.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

internal class SpeechMonitorKLog {
    val logger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    /**
     * Sends duration, text and page name as extras of one /monitor/speech/onBoardHide log entry.
     */
    fun reportBoardHide(duration: String, speechText: String, pageName: String?) {
        logger.extra("duration", duration)
            .extra("speechText", speechText)
            .extra("pageName", pageName)
            .log("/monitor/speech/onBoardHide")
    }

    /**
     * One button tap: the time since the dialog was created and the page, under the given path
     * (the send button's path by default).
     */
    fun reportOperation(
        path: String = "/monitor/speech/onSend",
        elapsed: String,
        pageName: String? = null
    ) {
        logger.extra("duration", elapsed)
            .extra("pageName", pageName)
            .log(path)
    }
}
