/*
 * Receives the coroutine context, the cause and the failure reason when the avatar upload fails.
 * It logs the cause, asks the activity inside simpleApiScope to show the error, then finishes the
 * activity.
 */
package com.cytavel.android.odin.activity

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import kotlin.coroutines.CoroutineContext

class AvatarUploadErrorHandler(private val activity: MyInfoAvatarCropActivity) : Function3<CoroutineContext, Throwable, FailedReason, Unit> {

    override fun invoke(context: CoroutineContext, cause: Throwable, reason: FailedReason) {
        L.logError("MyPageViewModel", "setNickname error", cause)
        CoreDelegateHelper.simpleApiScope {
            activity.showUpdateError(cause)
        }
        activity.finish()
    }
}
