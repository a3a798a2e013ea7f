/*
 * Contract a result screen fulfils so the check logic can reach its image view, bottom sheet,
 * cover view, lifecycle owner and session. Through it the logic also drives the loading
 * indicators, passes on sentence taps and review completion, and asks whether the screen is
 * finishing or destroyed.
 */
package com.cytavel.android.odin.check.logic

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.ui.CheckResultImageView

interface ICheckResultPage {
    val checkImage: CheckResultImageView
    val bottomSheet: View
    val checkImageCover: View
    val lifecycleOwner: LifecycleOwner
    val odinCheckSession: OdinCheckSession

    fun hideLoading()
    fun hideInnerLoading()
    fun showInnerLoading()
    fun onClickSentenceId(sentenceId: Int)
    fun onSentenceReviewFinish()

    fun isFinishing(): Boolean
    fun isDestroyed(): Boolean
}
