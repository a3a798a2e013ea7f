/*
 * OkHttp interceptor that throws NetworkNotAvailableException before proceeding when the device
 * reports no network, so no request is sent. Otherwise it passes the request on unchanged.
 */
package com.cytavel.android.odin.network.interceptor

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.exception.NetworkNotAvailableException
import okhttp3.Interceptor
import okhttp3.Response

internal class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
            throw NetworkNotAvailableException()
        }
        return chain.proceed(chain.request())
    }
}
