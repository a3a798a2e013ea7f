/*
 * Generates a random trace id for each request and sends it in a default-namespace-sw8 header. The
 * same id is logged on an API start event and, for 200/201 responses, on a success event, so the
 * two logs can be matched.
 */
package com.cytavel.android.solar.next.network.interceptor

import android.util.Base64
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.network.dns.fallbackFlag
import com.cytavel.android.solar.next.network.monitor.HttpMonitorKLog
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

/**
 * 为每个请求生成 traceId 并写入 default-namespace-sw8 头，
 * 同时记录请求开始与请求成功的监控日志
 */
class TraceIdInterceptor(val config: ProductConfig) : Interceptor {

    private val Response.responseString: String
        get() {
            // request(Long.MAX_VALUE) buffers the whole body, and reading a clone of the buffer
            // leaves it unconsumed for the caller. The body is always decoded as UTF-8, and a
            // missing body gives "null-body".
            return body?.source()?.let {
                it.request(Long.MAX_VALUE)
                it.buffer.clone()?.readString(charset("UTF-8"))
            } ?: "null-body"
        }

    /**
     * NO_WRAP keeps the encoded value free of line breaks, which a header value cannot contain.
     */
    private fun base64Encode(string: String): String = Base64.encodeToString(string.toByteArray(), Base64.NO_WRAP)

    private fun generateRandom36(length: Int): String = buildString {
        // Each of the 20 characters is drawn independently from 36 lowercase letters and digits.
        repeat(length) {
            append("0123456789abcdefghijklmnopqrstuvwxyz".random())
        }
    }

    /**
     * 生成 sw8 头的值，各段以横线分隔，除 spanId 外均经过 base64 处理
     */
    private fun generateSw8Value(traceId: String): String {
        // The value is eight hyphen-joined segments: seven base64 segments plus a raw "0" in
        // fourth place. The hyphen is not in the standard base64 alphabet, so it separates the
        // segments unambiguously.
        return base64Encode("1") + "-" +
            base64Encode(traceId) + "-" +
            base64Encode("0") + "-0-" +
            base64Encode("__O_R_T__") + "-" +
            base64Encode("P_I") + "-" +
            base64Encode("P_E") + "-" +
            base64Encode("I_P")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val traceId = generateRandom36(20)
        HttpMonitorKLog(config.productId).logger
            .extra("requestUrl", request.url.encodedPath)
            .extra("originUrl", request.url.toString())
            .extra("trace_id", traceId)
            .extra("httpDnsEnable", fallbackFlag.value.toString())
            .log("/monitor/http/onApiStart")
        // Removing before adding ensures exactly one sw8 header even when the caller already set
        // one.
        val traceIdRequest = request.newBuilder()
            .removeHeader("default-namespace-sw8")
            .addHeader(
                "default-namespace-sw8",
                generateSw8Value(traceId)
            )
            .build()
        return with(chain.proceed(traceIdRequest)) {
            // Other status codes are not logged here. An exception from proceed propagates without
            // any success log.
            if (code == 200 || code == 201) {
                HttpMonitorKLog(config.productId).logger
                    .extra("requestUrl", request.url.encodedPath)
                    .extra("responseString", responseString.take(10240))
                    .extra("statusCode", code.toString())
                    .extra("trace_id", traceId)
                    .extra("httpDnsEnable", fallbackFlag.value.toString())
                    .extra("protocolName", protocol.toString())
                    .log("/monitor/http/onApiSucceed")
            }
            this
        }
    }
}
