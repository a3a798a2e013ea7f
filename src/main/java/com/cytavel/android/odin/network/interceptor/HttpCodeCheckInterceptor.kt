/*
 * OkHttp interceptor that treats any status other than 200 and 201 as failure. It logs the path
 * and code, schedules a user-session action on the UI thread for 401 and 406, then throws
 * OdinHttpException so the caller never gets the response.
 */
package com.cytavel.android.odin.network.interceptor

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.network.exception.OdinHttpException
import com.cytavel.android.odin.network.monitor.HttpMonitorKLog
import okhttp3.Interceptor
import okhttp3.Response

internal class HttpCodeCheckInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)
        if (response.code != 200 && response.code != 201) {
            //接口失败,状态码非200/201
            HttpMonitorKLog().logger
                .extra("requestUrl", request.url.encodedPath)
                .extra("code", response.code.toString())
                .log("/monitor/http/onApiFailed")
            when (response.code) {
                401 -> {
                    handle401Error()
                }
                406 -> {
                    handle406Error()
                }
                else -> {
                    //Nothing
                }
            }
            // The exception is thrown without waiting for the scheduled UI work. Reading the body
            // to a string consumes it, and an absent body gives an empty string.
            throw OdinHttpException(response.code, response.body?.string() ?: "")
        }

        return response
    }

    private fun handle401Error() {
        CoreDelegateHelper.runOnUiThread {
            if (CoreDelegateHelper.userManager.isLogin()) {
                CoreDelegateHelper.userManager.kickOut()
            } else {
                CoreDelegateHelper.userManager.registerDevice()
            }
        }
    }

    private fun handle406Error() {
        CoreDelegateHelper.runOnUiThread {
            CoreDelegateHelper.userManager.kickOut()
        }
    }
}
