/*
 * Turns uncaught coroutine exceptions into a user toast and a failure callback. handleException
 * sorts each exception into server faults (HTTP errors, illegal data, null pointers) or network
 * faults (everything else). It then picks the matching message and FailedReason and hands them to
 * showToast and reportFailure. The toast depends on allowToast, while the callback depends on the
 * optional owner's lifecycle.
 */
package com.cytavel.android.odin.network

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.network.FailedReason
import com.cytavel.android.odin.core.network.IRequestOwner
import com.cytavel.android.odin.core.network.exception.OdinHttpException
import com.cytavel.android.odin.network.monitor.HttpMonitorKLog
import com.bramenia.android.vgo.exception.DataIllegalException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Because it is keyed by CoroutineExceptionHandler, adding it to a coroutine context makes it that
 * context's handler for uncaught exceptions.
 */
class NetworkCoroutineExceptionHandler(
    private val owner: IRequestOwner? = null,
    private val allowToast: Boolean = true,
    private val onException: (CoroutineContext, Throwable, FailedReason) -> Unit = { _, _, _ -> }
) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        L.logInfo("NetworkCoroutineExceptionHandler", "handleException: ${exception.message}", exception)
        when (exception) {
            is HttpException -> {
                // Status 519 gets its own message, and any other HTTP status gets the generic
                // fault message. Both are reported as SERVER_ERROR.
                if (exception.code() == 519) {
                    showToast("服务器升级中，请稍后使用")
                } else {
                    showToast("阿柚出故障了，正在修复中")
                }

                reportFailure(context, exception, FailedReason.SERVER_ERROR)
            }

            is OdinHttpException -> {
                if (exception.httpCode == 519) {
                    showToast("服务器升级中，请稍后使用")
                } else {
                    showToast("阿柚出故障了，正在修复中")
                }

                reportFailure(context, exception, FailedReason.SERVER_ERROR)
            }

            is DataIllegalException -> {
                showToast("阿柚出故障了，正在修复中")
                reportFailure(context, exception, FailedReason.SERVER_ERROR)
                // Each data-error case creates a new HttpMonitorKLog and reports the exception's
                // class name as a string.
                HttpMonitorKLog().reportDataError("DataIllegalException")
            }

            is NullPointerException -> {
                showToast("阿柚出故障了，正在修复中")
                reportFailure(context, exception, FailedReason.SERVER_ERROR)
                HttpMonitorKLog().reportDataError("NullPointerException")
                L.logInfo(
                    "NetworkCoroutineExceptionHandler",
                    "handleException: ${exception.message}",
                    exception
                )
            }

            else -> {
                // Any other throwable, such as an IOException from a timeout, is treated as a
                // network failure with its own message.
                showToast("你的网络罢工了")
                reportFailure(context, exception, FailedReason.NET_ERROR)
            }
        }
    }

    private fun reportFailure(
        context: CoroutineContext,
        e: Throwable,
        reason: FailedReason
    ) {
        if (owner != null) {
            // With an owner, the callback moves to the main thread and is dropped if the owner is
            // destroyed by the time it runs. This launch uses a new scope that no caller cancels.
            CoroutineScope(Dispatchers.Main).launch {
                if (!owner.isOwnerDestroyed()) {
                    onException(context, e, reason)
                }
            }
        } else {
            // Without an owner, the callback runs at once on whichever thread is handling the
            // exception.
            onException(context, e, reason)
        }
    }

    private fun showToast(message: String) {
        // Turning off the toast does not turn off the failure callback.
        if (allowToast) {
            CoreDelegateHelper.runOnUiThread { CoreDelegateHelper.getUIUtils().toast(message) }
        }
    }
}
