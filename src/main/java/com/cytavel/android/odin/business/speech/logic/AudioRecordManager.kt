/*
 * Runs one speech session: it starts the microphone recorder, opens the sender's WebSocket and,
 * once the server accepts the init message, uploads queued audio buffers every 64 ms. A second
 * coroutine samples the recorder's volume for the listener. Sender callbacks are relayed to
 * AudioRecordListener, and a sentence pause stops the session when autoStop is set. stop clears
 * the recording flag, cancels the recorder and upload jobs and asks the sender to finish. The
 * upload loop also stops the session after REC_TIME_ALLOWED milliseconds.
 */
package com.cytavel.android.odin.business.speech.logic

import android.os.Build
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

//最大时长 300s
const val REC_TIME_ALLOWED = 5 * 60 * 1e3

/**
 * 包装录制功能
 */
class AudioRecordManager(private val autoStop: Boolean) {

    //开始录制的时间，最多录制 5min
    private var lastStartTime = 0L
    private val recorder = AudioRecorder()
    internal val dataSender = AudioDataSender()
    var listener: AudioRecordListener? = null

    internal var fetchJob: Job? = null
    internal var volumeJob: Job? = null
    private var lastVolumeTime = 0L

    /**
     * 开始录制
     */
    fun start() {
        // The flag guards only the recorder start, while the sender listener, socket and volume
        // job below are set up on every call.
        if (recorder.recording.compareAndSet(false, true)) {
            L.info("AudioRecorder", "机型:${Build.MODEL}, 是否使用系统编码组件:${recorder.encoderEnabled}")
            recorder.job = CoreDelegateHelper.simpleApiScope {
                // A failed microphone start or read reaches the listener as an error and stops
                // the session, which clears the recording flag.
                runCatching { recorder.start() }.onFailure { listener?.onError(it); stop() }
            }
        }

        // The sender listener is replaced on each start, and its callbacks start the upload and
        // relay results to listener.
        dataSender.listener = object : AudioSenderListener {
            override fun onStart() {
                //开启一个协程，获取录制文件数据
                fetchJob?.cancel()
                fetchJob = CoreDelegateHelper.simpleApiScope {
                    delay(64)
                    var sequence = 0
                    while (true) {
                        // Polls in 100 ms slices while recording and retries on timeout or
                        // interrupt. If recording ends first, the result is null and nothing is
                        // sent this round.
                        val buffer = recorder.audioBufferQueue.run {
                            var audioBuffer: ByteBuffer? = null
                            while (recorder.isRecording()) {
                                try {
                                    L.info("AudioRecorder", "audioQueue size: ${this.size}")
                                    audioBuffer = this.poll(100, TimeUnit.MILLISECONDS)
                                    if (audioBuffer == null) continue
                                } catch (e: InterruptedException) {
                                    L.e(recorder, e)
                                    continue
                                }
                                break
                            }
                            audioBuffer
                        }

                        if (buffer != null) {
                            val data = ByteArray(buffer.remaining())
                            buffer.get(data)
                            if (dataSender.sendData(
                                    sequence = sequence,
                                    data = data
                                )
                            ) {
                                // Only a successful send advances the index, so a packet whose
                                // send failed is dropped and its index is reused by the next
                                // packet.
                                sequence++
                            }
                            //重置缓冲区后放回复用队列
                            buffer.position(0)
                            buffer.limit(2048)
                            recorder.freeBufferPool.offer(WeakReference(buffer))
                        }

                        //超阈值，取消此次录像
                        if (System.currentTimeMillis() - lastStartTime > REC_TIME_ALLOWED) {
                            // Stopping from inside this job cancels it, so the loop ends at the
                            // next delay.
                            this@AudioRecordManager.stop()
                        }
                        delay(64)
                    }
                }
            }

            override fun onStop() {
                listener?.onStop()
                // stop does not cancel the volume job, and it ends here once the sender reports
                // that the session is over.
                volumeJob?.cancel()
            }

            override fun onMessage(text: String) {
                listener?.onResult(text)
            }

            override fun onComplete() {
                if (autoStop) {
                    this@AudioRecordManager.stop()
                }
            }

            override fun onError(e: Throwable) {
                listener?.onError(e)
            }
        }
        val webSocket = dataSender.webSocket
        // A socket left over from a session that is still waiting for its final result is reused
        // rather than reopened.
        if (webSocket.audioWebSocket == null) {
            webSocket.audioWebSocket = webSocket.client.newWebSocket(webSocket.request, webSocket.listener)
        }
        volumeJob?.cancel()
        volumeJob = CoreDelegateHelper.simpleApiScope {
            delay(100)
            while (true) {
                if (recorder.isRecording()
                    && System.currentTimeMillis() - lastVolumeTime >= 500
                ) {
                    lastVolumeTime = System.currentTimeMillis()
                    val volumeLevel = recorder.myVolumeLevel
                    // The level is reset after it is read, so the next sample starts from 0.
                    recorder.myVolumeLevel = 0
                    // Maps the level from 30..60 onto 0..60. For example, 45 gives (45 - 30) / 30
                    // * 60 = 30, and any level at or below 30 gives 0.
                    val volume =
                        ((volumeLevel.toDouble().coerceIn(30.0, 60.0) - 30.0)
                                / 30 * 60).toInt()
                    listener?.onVolume(volume)
                }
                delay(100)
            }
        }
        listener?.onStart()
        lastStartTime = System.currentTimeMillis()
    }

    fun stop() {
        if (!recorder.isRecording()) return
        recorder.recording.set(false)
        recorder.job?.cancel()
        recorder.job = null
        fetchJob?.cancel()
        // If the stop message can't be sent, the socket has already been closed, so onStop is
        // raised here instead of waiting for the final result.
        if (!dataSender.stopSend()) {
            dataSender.listener?.onStop()
        }
    }
}
