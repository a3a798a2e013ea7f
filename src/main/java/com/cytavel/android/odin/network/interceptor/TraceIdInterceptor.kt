/*
 * OkHttp interceptor that gives each request a random 20-character trace id, logs it with the
 * request path, and sends it in a default-namespace-sw8 header built by generateSw8Value.
 */
package com.cytavel.android.odin.network.interceptor

import android.util.Base64
import com.cytavel.android.odin.network.monitor.HttpMonitorKLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class TraceIdInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val traceId = generateRandom36(20)

        HttpMonitorKLog().logger
            .extra("requestUrl", request.url.encodedPath)
            .extra("trace_id", traceId)
            .log("/monitor/http/onApiStart")

        val encodeRequest = request.newBuilder()
            .removeHeader("default-namespace-sw8")
            .addHeader(
                "default-namespace-sw8",
                generateSw8Value(traceId)
            )
            .build()
        return chain.proceed(encodeRequest)
    }

    private fun generateRandom36(length: Int): String {
        var randomId = ""
        for (i in 0 until length) {
            randomId += "0123456789abcdefghijklmnopqrstuvwxyz".random()
        }
        return randomId
    }

    private fun generateSw8Value(traceId: String): String {
        val sw8Version = "1"
        val sampleFlag = "0"
        val serviceName = "__O_R_T__"
        // The value has eight dash-separated fields, all Base64 except the literal fourth 0. The
        // Base64 alphabet has no dash, so the fields split cleanly.
        return base64Encode(sw8Version) + "-" + base64Encode(traceId) + "-" + base64Encode(sampleFlag) + "-0-" + base64Encode(serviceName) + "-" + base64Encode("P_I") + "-" + base64Encode("P_E") + "-" + base64Encode("I_P")
    }

    private fun base64Encode(string: String): String {
        // NO_WRAP keeps line breaks out of the result, which a header value cannot carry.
        return Base64.encodeToString(string.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
