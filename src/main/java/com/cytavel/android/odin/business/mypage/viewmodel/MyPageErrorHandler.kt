/*
 * Coroutine error callback for MyPageViewModel: it logs the throwable under a message picked by
 * kind, then passes it to the view model's handleNetworkException.
 */
package com.cytavel.android.odin.business.mypage.viewmodel

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.network.FailedReason
import kotlin.coroutines.CoroutineContext

class MyPageErrorHandler(private val viewModel: MyPageViewModel, private val kind: Int) :
    ((CoroutineContext, Throwable, FailedReason) -> Unit) {
    override fun invoke(context: CoroutineContext, e: Throwable, reason: FailedReason) {
        // kind 0 reports a failed nickname update, any other kind a failed grade update
        when (kind) {
            0 -> L.logError("MyPageViewModel", "setNickname error", e)
            1 -> L.logError("MyPageViewModel", "setUserGrade error", e)
            else -> L.logError("MyPageViewModel", "setUserGrade error", e)
        }

        // Runs for every kind, after logging; the FailedReason and the coroutine context are not
        // read.
        viewModel.handleNetworkException(e)
    }
}
