/*
 * Holds an OkHttp client that pings every 10 seconds and keeps cookies, plus a request whose URL
 * points to the online or test endpoint depending on host state and carries the user id and a
 * timestamp. The caller supplies the listener and stores the opened socket in audioWebSocket.
 */
package com.cytavel.android.odin.business.speech.logic

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.network.OdinCookieJar

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class AudioWebSocket(val listener: WebSocketListener) {
    companion object {
        /**
         * A getter, so the online check runs again each time it is read.
         */
        private val BASE_API: String
            get() = if (CoreDelegateHelper.urlUtils.isHostOnline()) {
                "wss://asr.example/voice-input/asr"
            } else {
                "wss://asr-test.example/voice-input/asr"
            }
    }

    /**
     * Built on first access, not at construction.
     */
    val client by lazy {
        OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)
            .cookieJar(OdinCookieJar())
            .build()
    }
    /**
     * Built when the instance is created, so the timestamp is the creation time; a fresh timestamp
     * needs a new instance.
     */
    val request = Request.Builder()
        .url("$BASE_API?userId=${CoreDelegateHelper.userManager.YTKUserId}&timestamp=${System.currentTimeMillis()}")
        .build()

    var audioWebSocket: WebSocket? = null
}
