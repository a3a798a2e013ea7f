/*
 * Turns every response other than 200 or 201 into an OdinHttpException after logging it through
 * HttpMonitorKLog, so callers only get these two codes back. Before throwing, a 401 or 406 also
 * queues session handling on the UI thread. A 406 kicks the user out. A 401 kicks out a logged-in
 * user, or registers the device again for a guest. That handling is queued, not awaited, and the
 * exception is thrown either way.
 */
package com.cytavel.android.solar.next.network.interceptor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.network.monitor.HttpMonitorKLog
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

internal class HttpCodeCheckInterceptor(val config: ProductConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Other success codes such as 204 are treated as failures too.
        if (response.code != HttpURLConnection.HTTP_OK && response.code != HttpURLConnection.HTTP_CREATED) {
            // 错误 log
            HttpMonitorKLog(config.productId).onApiFailed(
                requestUrl = request.url.encodedPath,
                code = response.code.toString(),
                protocolName = response.protocol.toString()
            )

            when (response.code) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> handle401Error()
                HttpURLConnection.HTTP_NOT_ACCEPTABLE -> handle406Error()
            }
            // Reading the body consumes it; an empty body becomes "". Only the first value of each
            // header is kept.
            throw OdinHttpException(
                httpCode = response.code,
                body = response.body?.string() ?: "",
                headers = response.headers.toMultimap().mapValues {
                    it.value.firstOrNull() ?: ""
                }
            )
        }
        return response
    }
    /**
     * 406 Not Acceptable 处理
     */
    private fun handle406Error() {
        // Queued with runOnUiThread, so it does not run before the exception below is thrown.
        CoreDelegateHelper.runOnUiThread { kickOutUser() }
    }

    /**
     * 401 异常处理
     */
    private fun handle401Error() {
        CoreDelegateHelper.runOnUiThread { recoverFromUnauthorized() }
    }

    /**
     * These run without an interceptor instance, so other code can trigger the same session
     * handling directly.
     */
    companion object {
        fun kickOutUser() {
            CoreDelegateHelper.userManager.kickOut()
        }

        fun recoverFromUnauthorized() {
            if (CoreDelegateHelper.userManager.isLogin()) {
                // 登录状态下踢出用户
                CoreDelegateHelper.userManager.kickOut()
            } else {
                // 未登录状态下重新上报设备信息
                CoreDelegateHelper.userManager.registerDevice()
            }
        }
    }

}
