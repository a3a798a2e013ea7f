/*
 * An OkHttp interceptor that fails a call with NetworkNotAvailableException before sending when
 * the device config reports no network. Otherwise it passes the request on unchanged.
 */
package com.cytavel.android.solar.next.network.interceptor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.exception.NetworkNotAvailableException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to check network connection.
 */

class NetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
            throw NetworkNotAvailableException()
        }
        return chain.proceed(chain.request())
    }
}
