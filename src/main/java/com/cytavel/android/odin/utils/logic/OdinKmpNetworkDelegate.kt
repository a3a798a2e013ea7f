/*
 * Runs network requests for the shared module over OkHttp. doGet and doPost build a Request
 * through buildRequest, then executeRequest enqueues it on ApiFactory.odinClient and turns the
 * OkHttp response into a KmpNetworkResponse. Both callbacks run on OkHttp's background threads,
 * not the caller's thread. The one exception is a URL that cannot be parsed: it reaches
 * failedCallback at once, on the calling thread, before anything is enqueued.
 */
package com.cytavel.android.odin.utils.logic

import com.cytavel.android.solar.next.network.ApiFactory
import com.bramenia.kmp.network.IVgoKmpNetworkApi
import com.bramenia.kmp.network.KmpMap
import com.bramenia.kmp.network.KmpNetworkResponse
import com.bramenia.kmp.network.KmpPostBody
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

class OdinKmpNetworkDelegate: IVgoKmpNetworkApi {

    private fun buildRequest(
        url: String,
        headers: KmpMap<*, *>?,
        params: KmpMap<*, *>?,
        requestBody: RequestBody? = null,
    ): Request {
        val builder = Request.Builder()
        val httpUrl = url.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid URL: $url")
        headers?.toItems()?.forEach {
            // header() replaces an earlier value with the same name, so a repeated key keeps only
            // its last value. A null value becomes the text "null" through toString().
            builder.header(it.key.toString(), it.value.toString())
        }
        val urlBuilder = httpUrl.newBuilder().also { urlBuilder ->
            params?.toItems()?.forEach {
                // These are added after any query already in url, and existing %XX sequences are
                // kept as they are rather than encoded again.
                urlBuilder.addEncodedQueryParameter(it.key.toString(), it.value.toString())
            }
        }
        builder.url(urlBuilder.build())
        // With no body the builder keeps its default GET method, which is how doGet ends up
        // sending a GET.
        if (requestBody != null) {
            builder.post(requestBody)
        }
        return builder.build()
    }

    private fun executeRequest(
        request: Request,
        succeedCallback: (KmpNetworkResponse) -> Unit,
        failedCallback: (Throwable) -> Unit
    ) {
        ApiFactory.odinClient.value.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                failedCallback(e)
            }

            // OkHttp also calls this for HTTP errors such as 404 or 500. succeedCallback receives
            // those with their code, so callers must check it.
            override fun onResponse(call: Call, response: Response) {
                try {
                    succeedCallback(
                        KmpNetworkResponse(
                            response.code,
                            response.body?.string() ?: "",
                            KmpMap<String, Any?>().apply {
                                // toMultimap keeps every value of a repeated header, as one list
                                // per header name.
                                response.headers.toMultimap().forEach {
                                    map[it.key] = it.value
                                }
                            }
                        )
                    )
                } catch (e: Exception) {
                    // Reading the body can throw partway through, and succeedCallback itself may
                    // throw. Both land here, so one request can reach succeedCallback and then
                    // failedCallback.
                    e.printStackTrace()
                    failedCallback(e)
                }
            }
        })
    }

    fun doGet(
        url: String,
        headers: KmpMap<String, Any?>?,
        params: KmpMap<String, Any?>?,
        succeedCallback: (KmpNetworkResponse) -> Unit,
        failedCallback: (Throwable) -> Unit
    ) {
        val request = try {
            buildRequest(url, headers, params)
        } catch (e: IllegalArgumentException) {
            failedCallback(e)
            return
        }
        executeRequest(request, succeedCallback, failedCallback)
    }

    override fun doPost(
        url: String,
        headers: KmpMap<*, *>,
        params: KmpMap<*, *>,
        body: KmpPostBody,
        succeedCallback: (KmpNetworkResponse) -> Unit,
        failedCallback: (Throwable) -> Unit
    ) {
        // Only JSON bodies are sent; for any other body neither callback is ever called.
        when (body) {
            is KmpPostBody.ApplicationJson -> {
                // The media type names no charset, so the JSON string is sent encoded as UTF-8.
                val requestBody = RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    body.json
                )
                val request = try {
                    buildRequest(url, headers, params, requestBody)
                } catch (e: IllegalArgumentException) {
                    failedCallback(e)
                    return
                }
                executeRequest(request, succeedCallback, failedCallback)
            }
            else -> {}
        }
    }
}
