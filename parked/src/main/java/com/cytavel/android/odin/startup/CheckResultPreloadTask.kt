/*
 * Delayed startup task that, on the UI thread, creates one inspire check-result state holder for
 * each Dimensions entry, passing its value.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.speech.logic.SpeechComponentFactory
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * 预先加载
 */
class CheckResultPreloadTask : IDelayInitTask {
    override fun run() {
        CoreDelegateHelper.runOnUiThread {
            CheckResultAnswerInfo.Dimensions.values().forEach {
                SpeechComponentFactory.createInspireCheckResultStateHolder(dimension = it.value)
            }
        }
    }
}
