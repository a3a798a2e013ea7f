/*
 * Adds the app's shared query parameters and an x-shepherd-did header to each request whose URL
 * the product's url utils do not class as CDN. CDN requests pass through unchanged. Values are
 * read from CoreDelegateHelper and ProductConfig on every call, so a change to grade, role or
 * reset state shows up on the next request.
 */
package com.cytavel.android.solar.next.network.interceptor

import android.os.Build
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * config supplies the productId used for the CDN check and grade lookup, and the versionName sent
 * as version.
 */
internal class CommonRequestInterceptor(val config: ProductConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!CoreDelegateHelper.urlUtils(config.productId).isCdnUrl(url = request.url.toString())) {
            // Scheme and host are set to their current values; addQueryParameter appends, so a
            // name already in the URL is repeated rather than replaced.
            val newUrlBuilder = request.url.newBuilder()
                .scheme(request.url.scheme)
                .host(request.url.host)
                .addQueryParameter("_productId", config.productId.toString())
                .addQueryParameter(
                    "platform",
                    String.format("android%d", Build.VERSION.SDK_INT)
                )
                .addQueryParameter("version", config.versionName)
                .addQueryParameter("vendor", CoreDelegateHelper.appConfig.vendor)
                .addQueryParameter("av", "5")
                .addQueryParameter("_grade", CoreDelegateHelper.userManager.getGradeId(config.productId).toString())
                .addQueryParameter("_role", CoreDelegateHelper.userManager.getRole().toString())
                .addQueryParameter("hostProductId", CoreDelegateHelper.appConfig.hostProductId.toString())
                .addQueryParameter("hostAppVersion", CoreDelegateHelper.appConfig.hostAppVersion)
                .addQueryParameter("_resetGrade", CoreDelegateHelper.userManager.isResetGrade().toString())
            // The config keys endpoint is the only path that gets no isBackground parameter.
            if (request.url.encodedPath != "/orion-hubble-config/android/keys/v4") {
                newUrlBuilder.addQueryParameter("isBackground", CommonVipStatusKeeper.backgroundFlag)
            }
            // Method and body are carried over; addHeader appends, so an existing x-shepherd-did
            // is kept alongside the new one.
            return chain.proceed(
                request.newBuilder()
                .method(request.method, request.body)
                .addHeader("x-shepherd-did", CoreDelegateHelper.userManager.getShepherdDid())
                .url(newUrlBuilder.build())
                .build())
        }
        return chain.proceed(request)
    }
}
