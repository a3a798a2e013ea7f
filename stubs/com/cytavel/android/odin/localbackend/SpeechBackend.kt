// Stand-in for the voice input service (a WebSocket at /apeman-cn-voice-input/asr): no speech engine stands in
// here, so it "recognises" what the stream carries: the ADTS frames of the AAC packets it got, in order.
package com.cytavel.android.odin.localbackend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The voice socket speaks WebSocket, which the stand-in's HTTP server cannot: this small server takes the
 * socket's upgrade itself. [start] makes it the HTTP proxy for the voice hosts (`speech-*.example`); the request
 * reaches it as plain `ws` through the app's debug interceptors, as every other `.example` call does.
 *
 * The session follows the app's messages: an init message (type 1, with the app and audio type), audio packets
 * (type 2: base64 AAC in ADTS frames, packetIndex counting from 0) and a stop message (type 3). Every audio packet
 * is answered with the running text (type 4, silenceType 0); after [UTTERANCE_FRAMES] frames (about one second of
 * 16 kHz audio) the end of speech is reported (silenceType 1); a stop is answered with the final text (type 1).
 * Packets out of order or without ADTS frames close the socket with code 4400.
 */
object SpeechBackend {

    const val UTTERANCE_FRAMES = 16

    /** One finished session: the init parameters, the frames received and the final text sent. */
    class Session(val params: Map<String, String>, val frames: Int, val text: String)

    @JvmField
    val sessions: MutableList<Session> = CopyOnWriteArrayList()

    @Volatile
    private var server: ServerSocket? = null

    @Synchronized
    internal fun start() {
        if (server != null) return
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = socket
        Thread({
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                Thread({ client.use { serve(it) } }, "SpeechBackend").apply { isDaemon = true }.start()
            }
        }, "SpeechBackend").apply { isDaemon = true }.start()
        val voice = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), socket.localPort))
        val previous = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host?.startsWith("speech-") == true && uri.host.endsWith(".example") && uri.scheme in listOf("http", "ws")) {
                    listOf(voice)
                } else {
                    previous?.select(uri) ?: listOf(Proxy.NO_PROXY)
                }

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: java.io.IOException?) {
                previous?.connectFailed(uri, sa, ioe)
            }
        })
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        val head = readHead(input)
        val target = head.firstOrNull()?.split(' ')?.getOrNull(1) ?: return
        val headers = head.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val key = headers["sec-websocket-key"]
        if (URI(target).path != "/apeman-cn-voice-input/asr" || key == null || !headers["upgrade"].equals("websocket", true)) {
            output.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        output.flush()

        var params: Map<String, String>? = null
        var frames = 0
        var nextIndex = 0
        var ended = false
        while (true) {
            val (opcode, payload) = readFrame(input) ?: return
            when (opcode) {
                8 -> { writeFrame(output, 8, payload.take(2).toByteArray()); return }
                9 -> { writeFrame(output, 10, payload); continue }
                1 -> Unit
                else -> continue
            }
            val message = runCatching { JsonParser.parseString(String(payload, Charsets.UTF_8)).asJsonObject }.getOrNull()
                ?: return close(output, 4400, "not json")
            when (message.get("type")?.asInt) {
                1 -> params = message.getAsJsonObject("params")?.entrySet()?.associate { it.key to it.value.asString }
                    ?.takeIf { it["audioType"] == "aac" } ?: return close(output, 4400, "init without aac params")
                2 -> {
                    if (params == null) return close(output, 4400, "audio before init")
                    if (message.get("packetIndex")?.asInt != nextIndex) return close(output, 4400, "packet out of order")
                    nextIndex++
                    val audio = runCatching { Base64.getDecoder().decode(message.get("packet").asString) }.getOrNull()
                    val count = audio?.let { adtsFrames(it) } ?: 0
                    if (count == 0) return close(output, 4400, "no ADTS frames in packet $nextIndex")
                    frames += count
                    send(output, 4, token(0, text(frames)))
                    if (!ended && frames >= UTTERANCE_FRAMES) {
                        ended = true
                        send(output, 4, token(1, text(frames)))
                    }
                }
                3 -> {
                    val text = text(frames)
                    sessions += Session(params.orEmpty(), frames, text)
                    send(output, 1, JsonObject().apply { addProperty("text", text) }.toString())
                }
                else -> return close(output, 4400, "unknown message type")
            }
        }
    }

    private fun text(frames: Int) = "语音$frames" + "帧"

    private fun token(silenceType: Int, text: String) =
        JsonObject().apply { addProperty("silenceType", silenceType); addProperty("text", text) }.toString()

    private fun send(output: OutputStream, type: Int, tokens: String) =
        writeFrame(output, 1, JsonObject().apply { addProperty("type", type); addProperty("tokens", tokens) }.toString().toByteArray())

    /** Counts the ADTS frames of [audio]; 0 when it is not a whole run of them. */
    private fun adtsFrames(audio: ByteArray): Int {
        var at = 0
        var count = 0
        while (at + 7 <= audio.size) {
            if (audio[at].toInt() and 0xFF != 0xFF || audio[at + 1].toInt() and 0xF0 != 0xF0) return 0
            val length = (audio[at + 3].toInt() and 3 shl 11) or (audio[at + 4].toInt() and 0xFF shl 3) or (audio[at + 5].toInt() and 0xFF ushr 5)
            if (length < 7) return 0
            at += length
            count++
        }
        return if (at == audio.size) count else 0
    }

    private fun close(output: OutputStream, code: Int, reason: String) {
        writeFrame(output, 8, byteArrayOf((code shr 8).toByte(), code.toByte()) + reason.toByteArray())
    }

    private fun readHead(input: InputStream): List<String> {
        val lines = ArrayList<String>()
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return lines
            if (c == '\n'.code) {
                val text = line.toString().trimEnd('\r')
                if (text.isEmpty()) return lines
                lines += text
                line.setLength(0)
            } else {
                line.append(c.toChar())
            }
        }
    }

    /** One client frame (masked, not fragmented in this protocol): its opcode and payload; null at the end. */
    private fun readFrame(input: DataInputStream): Pair<Int, ByteArray>? = runCatching {
        val b0 = input.readUnsignedByte()
        val b1 = input.readUnsignedByte()
        var length = (b1 and 0x7F).toLong()
        if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
        val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
        val payload = ByteArray(length.toInt()).also { input.readFully(it) }
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        (b0 and 0x0F) to payload
    }.getOrNull()

    private fun writeFrame(output: OutputStream, opcode: Int, payload: ByteArray) {
        synchronized(output) {
            output.write(0x80 or opcode)
            when {
                payload.size < 126 -> output.write(payload.size)
                payload.size < 65536 -> { output.write(126); output.write(payload.size shr 8); output.write(payload.size and 0xFF) }
                else -> { output.write(127); for (s in 56 downTo 0 step 8) output.write((payload.size.toLong() shr s).toInt() and 0xFF) }
            }
            output.write(payload)
            output.flush()
        }
    }
}
