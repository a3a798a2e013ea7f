/*
 * Builds a SpeechComponentFactory with argument 5 and invokes it on the UI thread.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.speech.logic.SpeechComponentFactory
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class LogCameraCountTask : IDelayInitTask {
    override fun run() {
        // Posted through runOnUiThread, so the invocation does not run on whatever thread runs the
        // task.
        CoreDelegateHelper.runOnUiThread {
            SpeechComponentFactory(5).invoke()
        }
    }
}
