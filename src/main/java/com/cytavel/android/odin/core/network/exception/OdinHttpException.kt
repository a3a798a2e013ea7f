/*
 * An API exception for an HTTP failure that keeps the status code and raw body, and reads the
 * server's error message from the body on demand.
 */
package com.cytavel.android.odin.core.network.exception

import com.bramenia.android.vgo.exception.ApiException
import com.bramenia.android.vgo.json.JsonMapperByGson

open class OdinHttpException constructor(
    val httpCode: Int,
    val body: String,
) : ApiException() {
    /**
     * The body is parsed again on every access, and the result is an empty string when parsing
     * yields null or the message is null.
     */
    val bodyMessage: String
        get() = JsonMapperByGson.parseJsonObject(body, ServerErrorData::class.java)?.message ?: ""

    override fun toString(): String {
        return "OdinHttpException(httpCode=$httpCode, body='$body')"
    }
}
