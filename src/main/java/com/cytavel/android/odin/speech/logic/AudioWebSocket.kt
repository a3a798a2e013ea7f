/*
 * Holds an OkHttp client and one prebuilt request for a speech WebSocket endpoint, and sends audio
 * over a socket that is assigned from outside. The host is chosen once at construction from
 * isHostOnline. sendAudio wraps each audio chunk as Base64 inside a DataUpstreamMessage sent as a
 * JSON text frame.
 */
package com.cytavel.android.odin.speech.logic

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.zensazo.android.common.util.Base64Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.nio.ByteBuffer

class AudioWebSocket(val listener: WebSocketListener) {

    var socket: WebSocket? = null
    val client by lazy {
        OkHttpClient.Builder().apply {
            // The app's debug interceptors, as its API clients add them.
            CoreDelegateHelper.getDebugUtils().debugInterceptors.forEach { addInterceptor(it) }
        }.build()
    }
    val request: Request
    init {
        val domain = if (OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()) {
            "wss://speech-online.example/apeman-cn-voice-input/asr"
        } else {
            "wss://speech-offline.example/apeman-cn-voice-input/asr"
        }
        // The timestamp is taken at construction, so every connection made with this request sends
        // the same value.
        request = Request.Builder()
            .url(
                "$domain?userId=${CoreDelegateHelper.userManager.getYTKUserId()}&timestamp=${System.currentTimeMillis()}"
            )
            .build()
    }

    fun sendAudio(packetIndex: Int, audioData: ByteBuffer): Boolean {
        socket ?: return false
        // Reading all remaining bytes moves the position of audioData to its limit.
        val byteArray = ByteArray(audioData.remaining())
        audioData.get(byteArray)
        val dataUpstreamMessage = DataUpstreamMessage(
            packet = Base64Utils.encodeToString(byteArray, 2),
            packetIndex = packetIndex
        )
        // Returns false when no socket is set or the JSON conversion gives null; otherwise it
        // returns the result of OkHttp's send.
        return socket?.send(
            JsonMapperByMoshi.toJson(dataUpstreamMessage, DataUpstreamMessage::class.java)
                ?: return false
        ) ?: false
    }
}
