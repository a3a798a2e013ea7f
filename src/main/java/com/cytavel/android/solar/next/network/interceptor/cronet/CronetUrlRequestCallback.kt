/*
 * Gathers one Cronet response into an OkHttp Response. onResponseStarted records status, headers
 * and protocol, and starts reading into a direct buffer. Each onReadCompleted appends bytes and
 * asks for more, and onSucceeded attaches the collected body. onFailed, onCanceled and a timeout
 * instead store an IOException. Each of these endings opens the condition variable that
 * waitForDone blocks on, so the caller thread either receives the response or the stored exception
 * is thrown to it.
 */
package com.cytavel.android.solar.next.network.interceptor.cronet

import android.os.ConditionVariable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.WritableByteChannel
import java.util.Locale
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

/**
 * Collects a Cronet response and turns it into an OkHttp [Response].
 */
internal class CronetUrlRequestCallback(
    private val originalRequest: Request,
    private val call: Call
) : UrlRequest.Callback() {

    /**
     * This is a placeholder until onResponseStarted copies the real status line and headers onto
     * it.
     */
    private var response: Response = Response.Builder()
        .sentRequestAtMillis(System.currentTimeMillis())
        .request(originalRequest)
        .protocol(Protocol.HTTP_1_0)
        .code(0)
        .message("")
        .build()
    /**
     * The condition variable starts closed and is opened once, by whichever ending comes first.
     */
    private val responseCondition = ConditionVariable()
    private val bytesReceived = ByteArrayOutputStream()
    private val receiveChannel: WritableByteChannel = Channels.newChannel(bytesReceived)
    private var exception: IOException? = null
    private var followCount = 0


    companion object {
        private val TAG = "CronetCallback"
        private const val MAX_FOLLOW_COUNT = 20

        private fun headersFromResponse(responseInfo: UrlResponseInfo): Headers {
            val responseHeaders = mutableListOf<Map.Entry<String, String>>()
            responseHeaders.addAll(responseInfo.allHeadersAsList)
            val headerBuilder = Headers.Builder()
            for (reponseHeader in responseHeaders) {
                val key = reponseHeader.component1()
                val value = reponseHeader.component2()
                // Headers.Builder.add rejects names or values with illegal characters; such
                // headers are dropped rather than failing the response.
                try {
                    if (key.startsWith("content-encoding", true)) {
                        // content-encoding headers are not passed on
                        continue
                    }
                    headerBuilder.add(key, value)
                } catch (e: Exception) {

                }
            }
            return headerBuilder.build()
        }

        private fun protocolFromNegotiatedProtocol(responseInfo: UrlResponseInfo): Protocol {
            val negotiatedProtocol = responseInfo.negotiatedProtocol
            val lowerCase = negotiatedProtocol.lowercase(Locale.getDefault())
            // "h3" is tested before "h2", so "h3-29" maps to QUIC, "h2" to HTTP_2 and "http/1.1"
            // to HTTP_1_1.
            return if (lowerCase.contains("quic") || lowerCase.contains("h3")) {
                Protocol.QUIC
            } else if (lowerCase.contains("spdy")) {
                Protocol.SPDY_3
            } else if (lowerCase.contains("h2")) {
                Protocol.HTTP_2
            } else if (lowerCase.contains("1.1")) {
                Protocol.HTTP_1_1
            } else {
                Protocol.HTTP_1_0
            }
        }

        private fun responseFromResponse(response: Response, responseInfo: UrlResponseInfo): Response {
            return response.newBuilder()
                .receivedResponseAtMillis(System.currentTimeMillis())
                .protocol(protocolFromNegotiatedProtocol(responseInfo))
                .code(responseInfo.httpStatusCode)
                .message(responseInfo.httpStatusText)
                .headers(headersFromResponse(responseInfo))
                .build()
        }
    }

    private fun failed(exception: IOException) {
        this.exception = exception
        responseCondition.open()
    }

    override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        // An exception already stored, such as the timeout from waitForDone that caused the
        // cancel, is kept.
        exception ?:run {
            exception = IOException("Request canceled: ${originalRequest.url.encodedPath}")
        }
        responseCondition.open()
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
        failed(error)
    }

    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
        // flip exposes the bytes Cronet wrote, and clear resets the same buffer for the next read.
        byteBuffer.flip()
        receiveChannel.write(byteBuffer)
        byteBuffer.clear()
        request.read(byteBuffer)
    }

    override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
        // The check runs before incrementing, so 21 redirects are followed; the 22nd cancels,
        // which ends in onCanceled with an IOException.
        if (followCount > MAX_FOLLOW_COUNT) {
            request.cancel()
        } else {
            followCount++
            request.followRedirect()
        }
    }

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        response = responseFromResponse(response, info)
        // 32768 bytes, a 32 KiB chunk, is reused for every read of this response.
        val allocateDirect = ByteBuffer.allocateDirect(32768)
        request.read(allocateDirect)
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        // OkHttp header lookup ignores case, so a "Content-Type" header is found; without one the
        // body is treated as UTF-8 plain text.
        val type = response.header("content-type") ?: "text/plain; charset=\"utf-8\""
        val responseBody = ResponseBody.create(type.toMediaTypeOrNull(), bytesReceived.toByteArray())
        response = response.newBuilder()
            .body(responseBody)
            .request(originalRequest.newBuilder().url(info.url).build())
            .build()
        responseCondition.open()
    }

    /**
     * Blocks until the request is complete.
     */
    fun waitForDone(timeoutInMillis: Long = 15000): Response {
        // Zero or a negative timeout waits with no limit.
        if (timeoutInMillis > 0) {
            if(responseCondition.block(timeoutInMillis).not()) {
                // A timeout is reported with its own exception type
                failed(CronetTimeoutException("${originalRequest.url.encodedPath} waitForDone timeout in ${timeoutInMillis} ms"))
            }
        } else {
            responseCondition.block()
        }
        // A stored exception takes priority over any response that was built.
        exception?.run {
            throw this
        }
        return response
    }
}
