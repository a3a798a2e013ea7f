/*
 * Wraps an HTTP failure as an ApiException that carries the status code, the raw body and optional
 * headers, and reads the server's error message out of the body on demand.
 */
package com.cytavel.android.solar.next.core.network.exception

import com.bramenia.android.vgo.exception.ApiException
import com.bramenia.android.vgo.json.JsonMapperByMoshi

/**
 * 所有http相关的错误信息
 */
open class OdinHttpException(
    val httpCode: Int,
    val body: String,
    val headers: Map<String, String>? = null
) : ApiException() {
    /**
     * The body is parsed again on every read, and this gives an empty string when parsing yields
     * null or the message is null.
     */
    val bodyMessage: String
        get() = JsonMapperByMoshi.parseJsonObject(body, ServerErrorData::class.java)?.message ?: ""

    override fun toString(): String {
        return "OdinHttpException(httpCode=$httpCode, body='$body', headers=$headers)"
    }
}
