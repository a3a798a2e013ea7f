/*
 * Replaces User-Agent with "name/version (brand+model; Android release; Scale/density)". The value
 * is built once and cached in a companion field shared by all instances. "odin-android" is used
 * when the result is not printable ASCII or when building it throws.
 */
package com.cytavel.android.solar.next.network.interceptor

import android.os.Build
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 自定义User-Agent
 */
class UserAgentInterceptor(
    val config: ProductConfig
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .removeHeader("User-Agent")
        // This fallback is returned but not cached, so the next call tries to build again.
        val userAgent = try {
            getValidUserAgent()
        } catch (t: Throwable) {
            "odin-android"
        }
        return chain.proceed(
            builder
                .addHeader("User-Agent", userAgent)
                .build()
        )
    }

    private fun getValidUserAgent(): String {
        // The cache starts empty, which fails the check, so the first call builds the value. Later
        // calls reuse it, even from instances with a different config.
        if (!isPrintableAscii(userAgent)) {
            val displayMetrics = CoreDelegateHelper.getApplication().instance
                .resources.displayMetrics
            val density = displayMetrics.density
            val deviceName = Build.BRAND + Build.MODEL
            // A device name with any non-ASCII character is dropped, giving e.g. "(; Android 13;
            // Scale/2.75)".
            val _deviceName = if (isPrintableAscii(deviceName)) deviceName else ""
            // The density is formatted with two decimals, e.g. 3.0 becomes "3.00".
            userAgent = String.format(
                "%s/%s (%s; Android %s; Scale/%.2f)",
                config.appSimpleName,
                config.versionName,
                _deviceName,
                Build.VERSION.RELEASE,
                density,
            )
        }
        // This catches a non-ASCII app name or version, which replaces the whole value.
        if (!isPrintableAscii(userAgent)) {
            userAgent = "odin-android"
        }
        return userAgent
    }

    companion object {
        @JvmStatic
        fun isPrintableAscii(s: String) = s.isNotEmpty() && s.firstOrNull { it.code < 0x20 || it.code >= 0x7f } == null

        private var userAgent = ""
    }
}
