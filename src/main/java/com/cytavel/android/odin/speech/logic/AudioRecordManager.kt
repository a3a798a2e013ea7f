/*
 * Runs one speech-input session: it records from the microphone, streams recorded chunks to the
 * recognition socket and relays results, volume and lifecycle events to an AudioRecordListener.
 * Chunk forwarding begins only when the sender reports that its init message went out. The
 * recorder's atomic recording flag is the shared switch: the forwarding and volume loops read it,
 * and stop() clears it first so repeated stops return early.
 */
package com.cytavel.android.odin.speech.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

internal class AudioRecordManager(private val autoStop: Boolean) {
    private val recorder = AudioRecorder()
    val dataSender = AudioDataSender()

    var volumeJob: Job? = null
    var fetchJob: Job? = null

    private var startTimeMillis = 0L
    private var lastVolumeUpdateTime: Long = 0L

    var listener: AudioRecordListener? = null

    fun start() {
        // If a recording is already running, no second record job starts, but the sender listener,
        // socket check and volume job below are still set up again.
        if (recorder.isRecording.compareAndSet(false, true)) {
            // A failed microphone start or read, unlike the cancel of a stop, reaches the listener
            // as an error and stops the session, which clears the recording flag.
            recorder.recordJob = CoreDelegateHelper.simpleApiScope {
                runCatching { recorder.start() }.onFailure { if (it !is CancellationException) { listener?.onError(it); stop() } }
            }
        }
        val senderListener = object : AudioSenderListener {
            override fun onStart() {
                fetchJob?.cancel()
                fetchJob = CoreDelegateHelper.simpleApiScope {
                    var index = 0
                    delay(64L)
                    while (true) {
                        // Wait for the next recorded chunk; yields null once recording has stopped
                        var buffer: ByteBuffer? = null
                        while (recorder.isRecording.get()) {
                            try {
                                L.info("AudioRecorder", "audioQueue size: ${recorder.audioQueue.size}")
                                // Polling with a 100 ms timeout lets the loop recheck the
                                // recording flag; a null poll retries and a buffer breaks out.
                                buffer = recorder.audioQueue.poll(100L, TimeUnit.MILLISECONDS) ?: continue
                            } catch (e: InterruptedException) {
                                L.logException(recorder, e)
                                continue
                            }
                            break
                        }
                        if (buffer != null) {
                            try {
                                // The chunk index advances only when the socket accepts the chunk,
                                // so indexes stay consecutive over the chunks actually sent.
                                if (dataSender.webSocket.sendAudio(index, buffer)) {
                                    index++
                                }
                            } catch (e: Exception) {
                                L.logException("AudioDataSender", e)
                            }
                            // Reset the buffer and hand it back to the recorder for reuse
                            buffer.position(0)
                            buffer.limit(2048)
                            recorder.bufferPool.offer(WeakReference(buffer))
                        }
                        // Sixty seconds after start() recorded its time, the session stops itself;
                        // stop() cancels this job, which ends at its next delay.
                        if (System.currentTimeMillis() - startTimeMillis > 60000L) {
                            stop()
                        }
                        delay(64L)
                    }
                }
            }

            override fun onStop() {
                listener?.onStop()
                volumeJob?.cancel()
            }

            override fun onError(exception: Throwable) {
                listener?.onError(exception)
            }

            override fun onFinish() {
                if (autoStop) {
                    stop()
                }
            }

            override fun onTokens(result: String) {
                listener?.onResult(result)
            }
        }
        dataSender.listener = senderListener
        // Open a socket unless one is already active
        val audioWebSocket = dataSender.webSocket
        // A socket left open from an earlier session is reused; the sender nulls this field after
        // a final result or a failure.
        if (audioWebSocket.socket == null) {
            audioWebSocket.socket = audioWebSocket.client.newWebSocket(audioWebSocket.request, audioWebSocket.listener)
        }
        volumeJob?.cancel()
        volumeJob = CoreDelegateHelper.simpleApiScope {
            delay(100)
            while (true) {
                if (recorder.isRecording.get()) {
                    if (System.currentTimeMillis() - lastVolumeUpdateTime < 500) {
                        delay(100)
                        continue
                    }
                    lastVolumeUpdateTime = System.currentTimeMillis()
                    val maxVolume = 60
                    // Decibels are clamped to 30–60 and scaled to 0–60: 45 dB gives (15 / 30) × 60
                    // = 30, and anything below 30 gives 0. Resetting decibel to 0 means the next
                    // report reflects only what is written after this read.
                    val lastDecibel = recorder.decibel.toDouble().coerceIn(30.0, 60.0)
                    recorder.decibel = 0
                    val volume = (((lastDecibel - 30) / 30.0) * maxVolume).toInt()
                    listener?.onVolume(volume)
                }
                delay(100)
            }
        }
        listener?.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    fun stop() {
        // Only the first stop() of a session proceeds; later calls, including those from the time
        // limit or onFinish, return here.
        if (!recorder.isRecording.get()) {
            return
        }
        recorder.isRecording.set(false)
        recorder.recordJob?.cancel()
        recorder.recordJob = null
        fetchJob?.cancel()
        // Ask the server to finish; close the socket directly if that cannot be sent
        val audioWebSocket = dataSender.webSocket
        val stopMessage = JsonMapperByMoshi.toJson(StopUpstreamMessage(), StopUpstreamMessage::class.java)
        // Once the stop message is sent, the socket stays open for the final result, whose arrival
        // closes it and reports onStop.
        if (stopMessage != null && audioWebSocket.socket?.send(stopMessage) == true) {
            return
        }
        audioWebSocket.socket?.close(4002, "close")
        audioWebSocket.socket = null
        // This goes through the sender listener, so the outer listener gets onStop and the volume
        // job is cancelled.
        dataSender.listener?.onStop()
    }
}
