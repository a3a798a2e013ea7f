/*
 * Sends OkHttp requests through a Cronet engine when their host equals the configured host and
 * their encoded path is in a fixed set. It falls back to the normal OkHttp chain for other
 * requests, or when no engine has been built yet. On the Cronet route, CronetNetworkingModule
 * builds and starts the request. The calling thread then blocks on CronetUrlRequestCallback until
 * the request finishes or the chain's read timeout passes, and a timed-out request is cancelled
 * before the exception is rethrown.
 */
package com.cytavel.android.solar.next.network.interceptor.cronet

import android.os.SystemClock
import java.util.concurrent.TimeoutException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import org.chromium.net.CronetEngine

/**
 * Sends requests for the configured host and paths through Cronet when its engine is ready.
 */
internal class CronetInterceptor(private val h3Host: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Both checks are exact matches, and encodedPath excludes the query, so
        // "/search/android/page-search?q=a" matches.
        if (request.url.host == h3Host && H3_PATHS.contains(request.url.encodedPath)) {
            // The engine stays null until CronetNetworkingModule.init succeeds, so until then
            // these requests go through OkHttp.
            CronetNetworkingModule.getCronetEngine()?.let {
                request.url.encodedPath
                return proceedWithCronet(it, chain)
            }
        }
        return chain.proceed(request)
    }

    private fun proceedWithCronet(cronetEngine: CronetEngine, chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The read timeout is the whole wait for the Cronet response; zero makes waitForDone block
        // with no limit.
        val timeoutInMs = chain.readTimeoutMillis().toLong()
        val startTime = SystemClock.elapsedRealtime()
        val requestCallback = CronetUrlRequestCallback(request, chain.call())
        val cronetRequest = CronetNetworkingModule.wrapRequest(cronetEngine, request, requestCallback)
        cronetRequest.start()
        try {
            val response = requestCallback.waitForDone(timeoutInMs)
            if (response.protocol != Protocol.QUIC) {
                response.protocol.name
            }
            val endTime = SystemClock.elapsedRealtime()
            request.url.encodedPath
            return response
        } catch (e: Exception) {
            // waitForDone raises CronetTimeoutException itself; cancelling stops the Cronet
            // request still running in the background.
            if (e.cause is TimeoutException || e is CronetTimeoutException) {
                request.url.encodedPath
                cronetRequest.cancel()
            }
            request.url.encodedPath
            throw e
        }
    }

    companion object {
        private val TAG = "CronetH3"

        private val H3_PATHS = arrayOf(
            "/search/android/search-smart",
            "/search/android/search-multi/v2",
        "/search/android/page-search" ).toSet()
    }
}
