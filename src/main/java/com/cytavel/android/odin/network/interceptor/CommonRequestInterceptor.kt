/*
 * OkHttp interceptor that appends shared client query parameters (product id, OS level, version
 * name, vendor, client type) to every request whose URL is not a CDN URL. CDN requests are
 * forwarded untouched.
 */
package com.cytavel.android.odin.network.interceptor

import android.os.Build
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.network.interceptor.RequestConstant
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class CommonRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isCdnUrl = CoreDelegateHelper.urlUtils.isCdnUrl(request.url.toString())
        if (!isCdnUrl) {
            // addQueryParameter appends, so a parameter already in the URL appears twice. Scheme
            // and host are set to their current values.
            val processUrl = request.url.newBuilder()
                .scheme(request.url.scheme)
                .host(request.url.host)
                .addQueryParameter(RequestConstant.PRODUCT_ID_KEY, CoreDelegateHelper.appConfig.getProductId().toString())
                .addQueryParameter(RequestConstant.OS_KEY, String.format("android%d", Build.VERSION.SDK_INT))
                .addQueryParameter(RequestConstant.VERSION_NAME_KEY, CoreDelegateHelper.appConfig.getVersionName())
                .addQueryParameter(RequestConstant.VENDOR_KEY, CoreDelegateHelper.appConfig.getVendor())
                .addQueryParameter(RequestConstant.CLIENT_TYPE_KEY, RequestConstant.CLIENT_TYPE_VALUE.toString())
                .build()

            val processRequest = request.newBuilder()
                .method(request.method, request.body)
                .url(processUrl)
                .build()
            return chain.proceed(processRequest)
        } else {
            return chain.proceed(request)
        }
    }

}
