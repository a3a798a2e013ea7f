/*
 * Records 16 kHz mono 16-bit PCM from the microphone, encodes each 2048-byte chunk to AAC with
 * MediaCodec and queues the ADTS-framed result in audioBufferQueue for a consumer. start() runs
 * the read loop only while the recording flag is set, and nothing here sets it, so the owner must
 * set it true before calling start() and false to end the session. Each chunk goes to
 * encodeAndEnqueue and then to the volume meter. The encoder is built lazily on first use; when
 * start() ends it is released and replaced by a fresh lazy, so the next session gets a new codec.
 */
package com.cytavel.android.odin.business.speech.logic

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder

import com.vallenix.android.solar.log.L

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.log10

import kotlinx.coroutines.Job

class AudioRecorder {
    companion object {
        private const val TAG = "AudioCodec"
    }

    /**
     * freIndex is the ADTS sampling-frequency index that is written into byte 2 of every packet
     * header.
     */
    enum class SampleRateConfig(val value: Int, val freIndex: Int) {
        RATE_16000(16000, 8),
        RATE_32000(32000, 5),
        RATE_48000(48000, 3)
    }

    /**
     * Read by both start() and the encoder factory, so the capture rate and the encoder rate
     * always match.
     */
    private val sampleRateConfig = SampleRateConfig.RATE_16000  // 采样率
    private val channelCount = 1                                // 声道数
    private val bitrate = 32000                                 // aac音频的比特率
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO     // 单声道
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT    // 录制的音频都是 16BIT

    /**
     * Only read in this class; start() checks it before each read and again after it.
     */
    internal val recording = AtomicBoolean(false)                // 是否正在录波
    private var audioRecord: AudioRecord? = null                // 录波对象

    /**
     * Holds at most 80 buffers; when it is full, encodeAndEnqueue removes the oldest entry before
     * adding.
     */
    internal val audioBufferQueue = ArrayBlockingQueue<ByteBuffer>(80)               // 编码队列
    /**
     * Weak references, so pooled buffers may be collected; entries whose buffer is gone are
     * skipped.
     */
    internal val freeBufferPool = ArrayBlockingQueue<WeakReference<ByteBuffer>>(80)  // byteBuffer 池
    internal val encoderEnabled = true               // 是否启用压缩 aac
    /**
     * Written on the thread that runs start(); being volatile, readers on other threads see the
     * latest value.
     */
    @Volatile
    var myVolumeLevel = 0                           // 音量
    internal var job: Job? = null                    // 录波任务

    /**
     * If configure or start throws, codec is left null and later encodes produce no output instead
     * of failing.
     */
    private val encoderFactory = {
        MediaAACAudioEncoder().apply {
            mimeType = MediaFormat.MIMETYPE_AUDIO_AAC

            if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(mimeType)) {
                return@apply
            }
            sampleRateConfig = this@AudioRecorder.sampleRateConfig
            val minBufSize = AudioRecord.getMinBufferSize(sampleRateConfig.value, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT)
            try {
                codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
                val format =
                    MediaFormat.createAudioFormat(mimeType, sampleRateConfig.value, channelCount).apply {
                        setInteger(MediaFormat.KEY_BIT_RATE, this@AudioRecorder.bitrate)
                        setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                        // At least 2048 so that one full PCM chunk from start() fits in an input
                        // buffer; for example, a minimum of 1280 gives 2048.
                        setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxOf(minBufSize, 2048))
                    }
                // MediaCodec must be configured before it is started.
                codec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                codec?.start()
            } catch (e: Exception) {
                L.e(TAG, e)
                runCatching { codec?.release() }
                codec = null
            }
            if (codec == null) {
                L.error(TAG, "create mediaEncode failed")
            }
            // Set even when the codec failed; it becomes the channel configuration in each ADTS
            // header.
            channels = channelCount
        }
    }
    /**
     * A var so that start() can swap in a new lazy after releasing the codec.
     */
    private var myEncoderLazy = lazy(encoderFactory)
    private val myEncoder: MediaAACAudioEncoder
        get() = myEncoderLazy.value

    // 更新当前音量等级
    private fun updateVolume(audioBuffer: ByteArray) {
        // Averages absolute 16-bit sample values, then takes 20·log10. An average of 1000 gives
        // 60, and full scale (32767) gives about 90. An all-zero buffer gives 0, since the
        // average is taken as at least 1.
        myVolumeLevel = audioBuffer
            .toList()
            .windowed(2, 2, true)
            .filter { it.size >= 2 }
            .map {
                // Joins a byte pair into one sample; the low byte is masked so it does not
                // sign-extend. For example, 0x10 followed by 0xFF on little-endian gives 0xFF10,
                // which is -240.
                if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                    (it[0].toInt() and 0xFF or (it[1].toInt() shl 8)).toShort()
                } else {
                    (it[1].toInt() and 0xFF or (it[0].toInt() shl 8)).toShort()
                }
            }
            .map {
                // Works on Int, so -32768 becomes 32768 without overflowing a Short.
                abs(it.toInt())
            }
            .average()
            .let {
                (20 * log10(maxOf(it, 1.0))).toInt()
            }
    }

    fun isRecording(): Boolean {
        return recording.get()
    }

    /**
     * PCM编码为AAC, 然后扔进 audioBufferQueue
     * @param buffer 未编码的 pcm 16bit位深的音频数据
     */
    fun encodeAndEnqueue(buffer: ByteArray) {
        // poll() removes the head, which is the oldest buffer, so the offer at the end has room.
        if (audioBufferQueue.size >= 80) {
            L.error(this, "too many audio buffers in queue, drop last one")
            audioBufferQueue.poll()
        }

        // 拿一个空闲的 byteBuffer, 池中引用已被回收的跳过, 池空了就新建
        var byteBuffer: ByteBuffer? = null
        // Draws from the pool until a live buffer turns up; when the pool is empty, a new
        // 2048-byte direct buffer is allocated.
        do {
            if (freeBufferPool.isEmpty()) {
                byteBuffer = ByteBuffer.allocateDirect(2048)
                break
            }
            byteBuffer = freeBufferPool.poll()?.get()
        } while (byteBuffer == null)
        if (byteBuffer == null) {
            L.error(this, "get free buffer failed")
            return
        }

        val encoder = myEncoder
        // Resets the position and limit left over from the buffer's previous use.
        byteBuffer.clear()
        if (encoder.codec == null) {
            // A zero limit makes the check near the end return without enqueuing anything.
            byteBuffer.limit(0)
        }
        encoder.codec?.run {
            // Waits up to 10 ms, since the timeout is in microseconds. If no input slot is free,
            // this PCM chunk is not queued, but ready output is still drained.
            val inputBufferIndex = dequeueInputBuffer(10_000L)
            if (inputBufferIndex >= 0) {
                getInputBuffer(inputBufferIndex)?.apply {
                    clear()
                    put(buffer)
                    limit(buffer.size)
                }
                // 把PCM放进去排队编码
                queueInputBuffer(inputBufferIndex, 0, buffer.size, 0, 0)
            }

            val bufferInfo: MediaCodec.BufferInfo = encoder.bufferInfo
            var outputBufferIndex = dequeueOutputBuffer(bufferInfo, 10_000L)

            // Negative results, such as try-again or format-changed, are treated as no output for
            // this call.
            if (outputBufferIndex < 0) {    // 没有可用的有音频采样的 buf
                byteBuffer.limit(0)
            } else {
                var pos = 0
                // Drains every ready frame into the same buffer, so one call can enqueue several
                // ADTS packets back to back.
                while (outputBufferIndex >= 0) {
                    // Codec-config data is not written out, since the ADTS header carries the
                    // profile, rate and channel count; its buffer is still released below.
                    if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        val outputSize = bufferInfo.size
                        // The length includes the header; for example, a 300-byte AAC frame gives
                        // 307.
                        val packetLen = outputSize + 7 // 7 is ADTS size

                        val outputBuffer = getOutputBuffer(outputBufferIndex)
                        // Limits the codec buffer to the valid bytes described by bufferInfo.
                        outputBuffer?.position(bufferInfo.offset)
                        outputBuffer?.limit(bufferInfo.offset + bufferInfo.size)

                        val chunkAudio = ByteArray(packetLen)

                        // 每个包前面放 7 字节的 ADTS header
                        val freqIdx = encoder.sampleRateConfig.freIndex
                        val chanCfg = encoder.channels
                        chunkAudio[0] = 0xFF.toByte()
                        chunkAudio[1] = 0xF1.toByte()
                        // 0x40 marks AAC LC. For 16 kHz mono this gives 0x40 + (8 shl 2) + 0 =
                        // 0x60.
                        chunkAudio[2] = (0x40 + (freqIdx shl 2) + (chanCfg shr 2)).toByte()
                        // (chanCfg and 3) shl 6 puts mono at 0x40; the top two bits of the 13-bit
                        // frame length are 0 for packets under 2048 bytes.
                        chunkAudio[3] = ((chanCfg and 3 shl 6) + (packetLen shr 11)).toByte()
                        // The middle eight length bits; for 307, (307 and 0x7FF) shr 3 = 38.
                        chunkAudio[4] = ((packetLen and 0X7FF) shr 3).toByte()
                        // The low three length bits sit in the top of the byte; for 307, (3 shl 5)
                        // + 0x1F = 0x7F.
                        chunkAudio[5] = ((packetLen and 7 shl 5) + 0x1F).toByte()
                        chunkAudio[6] = 0xFC.toByte()
                        outputBuffer?.get(chunkAudio, 7, outputSize) // 把编码后的 aac 音频数据放到 chunkAudio 的 header 之后
                        outputBuffer?.position(bufferInfo.offset)

                        byteBuffer.put(chunkAudio)  // 放到编码后的缓冲区
                        pos += packetLen
                    }
                    // Every output buffer, including config ones, must go back to the codec or it
                    // runs out of output slots.
                    encoder.codec?.releaseOutputBuffer(outputBufferIndex, false)
                    // A codec that has become null yields -1 and ends the loop.
                    outputBufferIndex = encoder.codec?.dequeueOutputBuffer(bufferInfo, 10_000L) ?: -1
                }
                byteBuffer.position(0)
                // Makes the buffer expose exactly the packets written; for example, two packets of
                // 307 and 310 bytes give a limit of 617.
                byteBuffer.limit(pos)
            }
        }

        if (byteBuffer.limit() == 0) {  // 没有编码结果就直接返回
            return
        }

        byteBuffer.rewind()
        // offer returns false if the queue has filled again since the check above, and the buffer
        // is then dropped.
        audioBufferQueue.offer(byteBuffer)
    }

    /**
     * No permission check is done here, so the caller must already hold microphone permission.
     */
    @SuppressLint("MissingPermission")
    suspend fun start() {
        val sampleRateValue = sampleRateConfig.value
        // Captured once so that the finally block follows the same setting the session started
        // with.
        val useEncoder = encoderEnabled
        try {
            val minBufferSize: Int = AudioRecord.getMinBufferSize(sampleRateValue, channelConfig, audioFormat)
            // A minimum of 3840 raises this to 3840; a minimum of 1280 leaves it at 2048.
            var bufferSizeInBytes = 2048 // 固定值, 小于最小缓冲区时取最小缓冲区
            if (bufferSizeInBytes < minBufferSize) {
                bufferSizeInBytes = minBufferSize
            }
            val record = AudioRecord(
                MediaRecorder.AudioSource.MIC, sampleRateValue, channelConfig, audioFormat, bufferSizeInBytes
            )
            audioRecord = record
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                throw AudioRecordException("AudioRecord initialize failed")
            }
            record.startRecording()

            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                throw AudioRecordException("AudioRecord recording status invalid: ${record.recordingState}")
            }
            var read: Int
            val data = ByteBuffer.allocateDirect(2048)
            val audioBuffer = ByteArray(2048)
            while (isRecording()) {
                data.clear()
                // A blocking read of 2048 bytes, which is 1024 samples or 64 ms at 16 kHz.
                read = record.read(data, 2048)

                // Short reads and negative error codes both end the session through the catch
                // block.
                if (read != 2048) {
                    throw AudioRecordException("AudioRecord read error: $read")
                }
                // Re-checked because the flag may have been cleared during the blocking read, and
                // that chunk is then discarded.
                if (isRecording()) {
                    data.get(audioBuffer, 0, read)
                    encodeAndEnqueue(audioBuffer)
                }
                if (isRecording()) {
                    updateVolume(audioBuffer)
                }
            }
        } catch (e: Exception) {
            L.e(this, e)
            // Rethrown so AudioRecordManager reports the failure and stops the session; the
            // cleanup below still runs.
            throw e
        } finally {
            // Runs on normal stop and on failure, so the recorder and encoder are freed either
            // way.
            audioRecord?.release()
            audioRecord = null
            if (useEncoder) {
                // Reading myEncoder here creates the codec if it was never used, and then releases
                // it.
                myEncoder.release()
                myEncoderLazy = lazy(encoderFactory)
            }
        }
    }
}
