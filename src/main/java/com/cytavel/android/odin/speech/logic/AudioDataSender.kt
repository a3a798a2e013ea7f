/*
 * Streams recognition traffic over a WebSocket and turns server replies into AudioSenderListener
 * callbacks. When the socket opens it sends an init message, and only if that send succeeds does
 * it report onStart, which is what lets the caller begin pushing audio. Each text reply is parsed
 * twice: first an outer envelope, then its tokens string as one of two shapes chosen by the
 * envelope type. Both the final result and a failure close the socket and clear the shared socket
 * field, so the next session must open a fresh one.
 */
package com.cytavel.android.odin.speech.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class AudioDataSender {
    var listener: AudioSenderListener? = null

    val webSocket: AudioWebSocket = AudioWebSocket(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            L.info("AudioWebSocketHolder", "onOpen")
            sendInitMessage()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            L.info("AudioWebSocketHolder", "onMessage $text")
            // Type 4 yields incremental token data and type 1 the final data; any other type, or
            // JSON that fails to parse, gives null and the message is ignored.
            val data = text.parseJsonSafe<DownStreamMessage>()?.let {
                when (it.type) {
                    4 -> it.tokens?.parseJsonSafe<SingleTokenData>()
                    1 -> it.tokens?.parseJsonSafe<FinalTokenData>()
                    else -> null
                }
            }
            when (data) {
                is SingleTokenData -> {
                    when (data.silenceType) {
                        0 -> {
                            listener?.onTokens(data.text)
                        }

                        // Silence types 1 and 2 only signal onFinish; the listener decides whether
                        // that stops anything.
                        1, 2 -> {
                            listener?.onFinish()
                        }

                        else -> {}
                    }
                }

                is FinalTokenData -> {
                    listener?.onTokens(data.text)
                    val audioWebSocket = this@AudioDataSender.webSocket
                    audioWebSocket.socket?.close(4002, "close")
                    audioWebSocket.socket = null
                    listener?.onStop()
                }

                else -> {}
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            L.logError("AudioWebSocketHolder", "onFailure", t)
            val audioWebSocket = this@AudioDataSender.webSocket
            audioWebSocket.socket?.close(4002, "close")
            audioWebSocket.socket = null
            listener?.onError(t)
        }

        private fun sendInitMessage() {
            val initData = InitUpstreamMessage().apply {
                params = mapOf(
                    "app" to "OdinCnVoiceInput",
                    "audioType" to "aac",
                    "requestId" to "${CoreDelegateHelper.getUserManager().getYTKUserId()}_${System.currentTimeMillis()}",
                    "userId" to "${CoreDelegateHelper.getUserManager().getYTKUserId()}",
                )
            }
            val initMessage = JsonMapperByMoshi.toJson(initData, InitUpstreamMessage::class.java)
            // A null serialization or a refused send skips onStart, so no audio is forwarded for
            // this socket.
            if (initMessage != null && this@AudioDataSender.webSocket.socket?.send(initMessage) == true) {
                listener?.onStart()
            }
        }
    })
}
