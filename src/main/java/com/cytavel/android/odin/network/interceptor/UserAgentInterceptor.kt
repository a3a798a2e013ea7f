/*
 * Replaces the User-Agent header on every outgoing OkHttp request with a string built from the app
 * config, the device brand and model, the Android release and the screen density. The string is
 * cached in a companion field that all instances share. getUA rebuilds it only while the cached
 * value fails the printable-ASCII check, and falls back to "odin-android" when the result is not
 * printable.
 */
package com.cytavel.android.odin.network.interceptor

import android.os.Build
import com.cytavel.android.odin.core.CoreDelegateHelper
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest = request.newBuilder()
            .removeHeader("User-Agent")

        // Any exception while building the string is swallowed so the request still goes out,
        // carrying the fixed fallback.
        val ua = try {
            getUA()
        } catch (e: Throwable) {
            "odin-android"
        }

        newRequest.addHeader("User-Agent", ua)

        val finalRequest = newRequest.build()
        return chain.proceed(finalRequest)
    }

    private fun getUA(): String {
        // The empty initial cache fails this check, so the first call builds the string and later
        // calls reuse it.
        if (!isPrintableAscii(userAgent)) {
            val coreManager = CoreDelegateHelper
            val density = coreManager.odinApplication.instance.resources.displayMetrics.density
            var deviceInfo = "${Build.BRAND}${Build.MODEL}"
            // Brand or model characters outside 0x20..0x7e empty only the device part, not the
            // whole string.
            if (!isPrintableAscii(deviceInfo)) {
                deviceInfo = ""
            }
            // For example, density 2.625 is written as "Scale/2.63".
            userAgent = String.format(
                "%s/%s (%s; Android %s; Scale/%.2f)",
                coreManager.appConfig.getAppSimpleName(),
                coreManager.appConfig.getVersionName(),
                deviceInfo,
                Build.VERSION.RELEASE,
                density
            )
        }
        return if (isPrintableAscii(userAgent)) userAgent else "odin-android".also {
            userAgent = it
        }
    }

    companion object {

        private var userAgent = ""

        fun isPrintableAscii(s: String): Boolean {
            if (s.isEmpty()) return false
            return findNotAscii(s) == null
        }

        private fun findNotAscii(s: String): Char? {
            for (i in s.indices) {
                val c = s[i]
                // Control characters, DEL and every code above 0x7e count as not printable.
                if (c.code <= 0x1f || c.code >= 0x7f) {
                    return c
                }
            }
            return null
        }
    }
}
