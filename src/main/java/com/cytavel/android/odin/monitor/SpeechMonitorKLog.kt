/*
 * Reports speech events through a KLogger from the core factory. Each method attaches its
 * arguments as named extras and logs them under its own monitor path. A null page name or
 * throwable text is still passed on as an extra.
 */
package com.cytavel.android.odin.monitor

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger

class SpeechMonitorKLog {

    val logger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    fun onBoardHide(duration: String, speechText: String, pageName: String?) {
        logger.extra("duration", duration)
            .extra("speechText", speechText)
            .extra("pageName", pageName)
            .log("/monitor/speech/onBoardHide")
    }


    fun onApiFailed(
        pageName: String?,
        throwable: String?
    ) {
        logger.extra("pageName", pageName)
            .extra("throwable", throwable)
            .log("/monitor/speech/onApiFailed")
    }

}
