/*
 * Sends one config request and suspends until the network delegate calls back. The host part of
 * the URL depends on useOnlineHost, and the JSON body carries the requested keys, the extra info
 * as an object and the refresh flag. On completion the delegate's result becomes an OrionResponse
 * with the status code, the body and the flattened headers. On error the caller resumes with that
 * exception instead.
 */
package com.bramenia.kmp.orion

import com.bramenia.kmp.network.KmpMap
import com.bramenia.kmp.network.KmpPostBody
import com.bramenia.kmp.network.VgoKmpNetwork
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

object VgoOrionApi {
    suspend fun post(
        params: VgoOrionParams,
        keyList: Array<String>,
        refresh: Boolean,
    ): OrionResponse =
        suspendCoroutine { continuation ->
            val url =
                "https://oapi.orion-config.${
                    if (params.useOnlineHost()) "com" else "biz"
                }.example/orion-hubble-config/android/keys/v2"
            // For keys ["a"], one extra item k=v and refresh false, the body is
            // {"keyList":["a"],"extraInfo":{"k":"v"},"refresh":false}; if extra items repeat a
            // key, associate keeps the last value.
            val body =
                JSONObject().apply {
                    put("keyList", JSONArray(keyList))
                    put(
                        "extraInfo",
                        JSONObject(params.requireExtraInfo().associate { it.key to it.value }),
                    )
                    put("refresh", refresh)
                }.toString()
            // Only one of onComplete or onError may resume the continuation, because
            // suspendCoroutine throws when it is resumed a second time.
            VgoKmpNetwork.delegate?.doPost(
                url = url,
                headers = KmpMap<String, Any?>(),
                params = KmpMap<String, Any?>(),
                kmpPostBody = KmpPostBody.ApplicationJson(json = body),
                onComplete = { response ->
                    continuation.resume(
                        OrionResponse(
                            response.statusCode,
                            response.body,
                            response.headers.toItems().associate { item ->
                                // A header may carry a list of values; they are joined into one
                                // string.
                                item.key.toString() to item.value.let { value ->
                                    if (value is List<*>) value.joinToString(",") else value.toString()
                                }
                            },
                        ),
                    )
                },
                onError = continuation::resumeWithException,
            )
        }
}
