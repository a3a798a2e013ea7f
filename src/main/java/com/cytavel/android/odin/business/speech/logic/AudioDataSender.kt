/*
 * Streams recorded audio to a speech service over a WebSocket and turns the service's replies into
 * AudioSenderListener callbacks. When the socket opens, an init message is sent, and onStart fires
 * only if that send succeeds. The caller then pushes numbered packets through sendData and ends
 * with stopSend. A message of type 4 reports partial text or a sentence pause, and a message of
 * type 1 carries the final text and closes the socket. The connection lives in
 * webSocket.audioWebSocket, and closeAudioWebSocket sets it to null so the next session has to
 * open a new one.
 */
package com.cytavel.android.odin.business.speech.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.zensazo.android.common.util.Base64Utils
import com.bramenia.android.vgo.json.JsonMapperByGson
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 通过 websocket 发送音频数据
 */
class AudioDataSender {

    //通知语音录制情况
    var listener: AudioSenderListener? = null

    val webSocket: AudioWebSocket = AudioWebSocket(object : WebSocketListener() {
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            L.d("AudioWebSocketHolder", "onFailure", t)
            // Clearing the socket reference on failure lets the next start open a new connection.
            closeAudioWebSocket()
            listener?.onError(t)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            L.info("AudioWebSocketHolder", "onMessage $text")
            val downStreamMessage = JsonMapperByGson.parseJsonObject(
                text,
                DownStreamMessage::class.java
            )

            // The tokens field is parsed a second time into a class chosen by the message type,
            // and any other type yields null and is ignored.
            val parsed = downStreamMessage?.let {
                when (it.type) {
                    4 -> {
                        JsonMapperByGson.parseJsonObject(
                            downStreamMessage.tokens,
                            SingleTokenData::class.java
                        )
                    }

                    1 -> {
                        JsonMapperByGson.parseJsonObject(
                            downStreamMessage.tokens,
                            FinalTokenData::class.java
                        )
                    }

                    else -> {
                        null
                    }
                }
            }

            when (parsed) {
                is SingleTokenData -> {
                    //没有停顿（逐字上屏）
                    if (parsed.silenceType == 0) {
                        listener?.onMessage(parsed.text)
                    } else if (parsed.silenceType == 1 || parsed.silenceType == 2) {
                        //当前停顿句结束
                        listener?.onComplete()
                    }
                }

                is FinalTokenData -> {
                    listener?.onMessage(parsed.text)
                    // The final result ends the session, so the socket is closed and cleared
                    // before onStop and a later start opens a new connection.
                    closeAudioWebSocket()
                    listener?.onStop()
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            L.info("AudioWebSocketHolder", "onOpen")
            val initMessage = InitUpstreamMessage()
            // requestId joins the user id and the current milliseconds, so user 42 at time 1000
            // gives "42_1000".
            initMessage.params = (
                mapOf(
                    "app" to "YOUR_APP_ID",
                    "audioType" to "aac",
                    "requestId" to "${CoreDelegateHelper.getUserManager()
                        .YTKUserId}_${System.currentTimeMillis()}",
                    "userId" to "${CoreDelegateHelper.getUserManager().YTKUserId}"
                )
            )
            val send = JsonMapperByGson.toJson(initMessage)?.let {
                this@AudioDataSender.webSocket.audioWebSocket?.send(it)
            } ?: false
            // onStart is what starts packet upload in the manager, so a failed init send leaves no
            // upload running.
            if (send) {
                listener?.onStart()
            }
        }
    })

    /**
     * 发送音频数据
     */
    fun sendData(
        sequence: Int,
        data: ByteArray
    ): Boolean {
        // Returns false when there is no open socket, when the message can't be serialized, when
        // OkHttp refuses to enqueue it, or when any exception is thrown. The caller advances the
        // sequence only on true.
        return try {
            webSocket.audioWebSocket?.let { it ->
                val sendMessage = DataUpstreamMessage(
                    packetIndex = sequence,
                    packet = Base64Utils.encodeToString(data, 2),
                )
                val json = JsonMapperByGson.toJson(sendMessage)
                json?.let {
                    webSocket.audioWebSocket?.send(it)
                } ?: false
            } ?: false
        } catch (e: Exception) {
            L.e("AudioDataSender", e)
            false
        }
    }

    /**
     * 关闭 webSocket 连接
     */
    fun closeAudioWebSocket() {
        // The server receives close code 4002, and clearing the field afterwards is what
        // AudioRecordManager.start checks before it reconnects.
        webSocket.audioWebSocket?.close(4002, "close")
        webSocket.audioWebSocket = null
    }

    /**
     * Returns true when the stop message went out, which leaves the connection open until the
     * final result arrives. Returns false when the socket was closed at once, so no onStop will
     * come from the server path.
     */
    fun stopSend(): Boolean {
        val stopMessage = StopUpstreamMessage()
        val json = JsonMapperByGson.toJson(stopMessage)
        val send = json?.let {
            webSocket.audioWebSocket?.send(it)
        } ?: false

        return if (send) {
            //等待后端收到 stop 后返回识别结果再断开连接，此时 AudioRecordListener 应该还没有
            //调用停止回调
            true
        } else {
            //直接断开连接
            closeAudioWebSocket()
            false
        }
    }
}
