/*
 * Handles uncaught coroutine exceptions from network calls. `handleException` logs the throwable,
 * classifies it as a server error or a network error, may show a short toast, and passes the
 * throwable and reason to `onException` through `notifyFailure`. HTTP, data and null-pointer
 * failures count as server errors, and the data and null-pointer cases are also reported to
 * `HttpMonitorKLog` for `productId`. When an owner is given, the callback is dispatched to the
 * main thread and dropped if the owner is destroyed by then.
 */
package com.cytavel.android.solar.next.network

import android.widget.Toast
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.IRequestOwner
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.android.solar.next.network.monitor.HttpMonitorKLog
import com.bramenia.android.vgo.exception.DataIllegalException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

open class NetworkCoroutineExceptionHandler(
    val owner: IRequestOwner?,
    val productId: Int,
    val allowToast: Boolean,
    private val onException: (coroutineContext: CoroutineContext, throwable: Throwable, reason: FailedReason) -> Unit
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    private fun notifyFailure(
        coroutineContext: CoroutineContext,
        e: Throwable,
        reason: FailedReason
    ) {
        if (owner != null) {
            // With an owner, the destroyed check happens when the launched block runs, not when
            // the exception arrives. Without an owner, the callback runs synchronously on the
            // thread handling the exception.
            CoroutineScope(Dispatchers.Main).launch {
                if (!owner.isOwnerDestroyed()) {
                    onException.invoke(coroutineContext, e, reason)
                }
            }
        } else {
            onException.invoke(coroutineContext, e, reason)
        }
    }

    private fun showToast(txt: String) {
        // When `allowToast` is false nothing is shown; otherwise the toast is posted to the UI
        // thread, because `handleException` can run on a background thread.
        if (allowToast) CoreDelegateHelper.runOnUiThread { Toast.makeText(CoreDelegateHelper.application.instance, txt, Toast.LENGTH_SHORT).show() }
    }

    final override fun handleException(context: CoroutineContext, exception: Throwable) {
        L.logInfo("NetworkCoroutineExceptionHandler", "handleException: ${exception.message}", exception)
        // Any type not matched by the branches below, such as an `IOException`, falls through to
        // the network-error branch.
        when (exception) {
            is HttpException -> {
                // Code 519 gets its own message, and every other HTTP code shares the generic one.
                if (exception.code() == 519) {
                    showToast("服务器升级中，请稍后使用")
                } else {
                    showToast("小猿出故障了，正在修复中")
                }
                notifyFailure(context, exception, FailedReason.SERVER_ERROR)
            }

            is OdinHttpException -> {
                // This makes the same 519 split as the `HttpException` branch, but reads the code
                // from `httpCode`.
                if (exception.httpCode == 519) {
                    showToast("服务器升级中，请稍后使用")
                } else {
                    showToast("小猿出故障了，正在修复中")
                }
                notifyFailure(context, exception, FailedReason.SERVER_ERROR)
            }

            is DataIllegalException -> {
                showToast("小猿出故障了，正在修复中")
                notifyFailure(context, exception, FailedReason.SERVER_ERROR)
                // A new monitor is created for each report, keyed by this handler's `productId`.
                HttpMonitorKLog(productId).reportDataError("DataIllegalException")
            }

            is NullPointerException -> {
                showToast("小猿出故障了，正在修复中")
                notifyFailure(context, exception, FailedReason.SERVER_ERROR)
                HttpMonitorKLog(productId).reportDataError("NullPointerException")
                L.logInfo("NetworkCoroutineExceptionHandler", "handleException: ${exception.message}", exception)
            }

            else -> {
                showToast("你的网络罢工了")
                notifyFailure(context, exception, FailedReason.NET_ERROR)
            }
        }
    }
}
