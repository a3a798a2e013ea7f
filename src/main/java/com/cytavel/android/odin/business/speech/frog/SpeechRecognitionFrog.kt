/*
 * Logs when a voice dialog is shown or closed, using one logger per instance and building each
 * path from the page.
 */
package com.cytavel.android.odin.business.speech.frog

import com.cytavel.android.odin.core.CoreDelegateHelper

class SpeechRecognitionFrog {

    val frogLogger = CoreDelegateHelper.getFrogDelegate().createFrogLogger()

    fun logDialogShow(pagePath: String) {
        // For pagePath "home" this logs "/event/home/voiceDialog"; the text is inserted as given.
        frogLogger.log("/event/$pagePath/voiceDialog")
    }

    fun logDialogClose(pagePath: String) {
        frogLogger.log("/click/$pagePath/voiceDialogClose")
    }
}
