/*
 * The page that the check-result extension helpers work on: the image view, the bottom sheet, the
 * session, the destroyed and finishing flags, the lifecycle owner and a sentence click callback.
 */
package com.cytavel.android.odin.business.check.logic

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.ui.CheckResultImageView

interface ICheckResultPage {
    val checkImage: CheckResultImageView
    val bottomSheet: View
    val checkSession: CheckSession
    val isDestroyed: Boolean
    val isFinishing: Boolean
    val lifecycleOwner: LifecycleOwner

    fun onClickSentenceId(id: Int)
}
