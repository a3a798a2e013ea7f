/*
 * Lets a caller override the connect and read timeouts for one request by putting a millisecond
 * value in the X-Search-Timeout header. Out-of-range or non-integer values are ignored.
 */
package com.cytavel.android.solar.next.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * 自定义查询超时时间
 * 通过header自定义超时时间
 *
 */
class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val customTimeout = request.header(TIMEOUT_HEADER)?.toIntOrNull()
        // The accepted range is 1000 to 180000 ms. "500" or "200000" proceed unchanged with the
        // header still attached, while "5000" gives 5-second timeouts.
        if (customTimeout == null || customTimeout < SECOND_MILLIS || customTimeout > MINUTE_MILLIS * 3) {
            return chain.proceed(request)
        }
        // The header is stripped so that it is not sent to the server.
        request = request.newBuilder().removeHeader(TIMEOUT_HEADER).build()
        return chain
                .withReadTimeout(customTimeout, TimeUnit.MILLISECONDS)
                .withConnectTimeout(customTimeout, TimeUnit.MILLISECONDS)
                .proceed(request)
    }

    companion object {
        const val TIMEOUT_HEADER = "X-Search-Timeout"

        const val SECOND_MILLIS = 1000L
        const val MINUTE_MILLIS = SECOND_MILLIS * 60
        const val DEFAULT_TIMEOUT = SECOND_MILLIS * 30
        const val orionTime = SECOND_MILLIS * 15
    }
}
