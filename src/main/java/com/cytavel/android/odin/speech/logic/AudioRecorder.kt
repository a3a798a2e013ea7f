/*
 * Captures mono 16-bit PCM from the microphone at 16 kHz, AAC-encodes it, and puts the result in a
 * queue for other code to read. start launches an IO coroutine that reads 2048-byte chunks while
 * isRecording is true. Each chunk first goes to encodeAudio. That method feeds MediaCodec through
 * the lazily built encoder, drains every output frame, puts a 7-byte header before each one, and
 * offers the joined bytes to audioQueue. The chunk then goes to calculateDecibel, which updates
 * decibel. Recording ends when isRecording is cleared or a read fails; either way the finally
 * block releases the AudioRecord and sets up a fresh encoder lazy for the next start.
 */
package com.cytavel.android.odin.speech.logic

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaRecorder
import com.vallenix.android.solar.log.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max

class AudioRecorder {
    /**
     * value is the capture rate passed to AudioRecord. freIndex is shifted left by 2 into the
     * third header byte, so RATE_16000 adds 8 shl 2 = 32. Only RATE_16000 is used here, because
     * sampleRateConfig is a fixed val.
     */
    enum class SampleRateConfig(val value: Int, val freIndex: Int) {
        RATE_16000(16000, 8),
        RATE_32000(32000, 5),
        RATE_48000(48000, 3)
    }

    /**
     * @property sampleRateConfig 采样率，默认值：[SampleRateConfig.RATE_16000]
     * @property channelCount 频道数，默认值：1
     * @property bitRate 比特率，默认值：32000
     * @property channelConfig 音频通道配置，默认值：[AudioFormat.CHANNEL_IN_MONO]
     * @property audioFormat 音频格式，默认值：[AudioFormat.ENCODING_PCM_16BIT]
     */
    internal val sampleRateConfig: SampleRateConfig = SampleRateConfig.RATE_16000
    internal val channelCount: Int = 1
    internal val bitRate: Int = 32000
    private val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
    /**
     * The capture loop checks this before each read and again before encoding and metering, so
     * clearing it from another thread ends recording once the current read returns.
     */
    internal val isRecording: AtomicBoolean = AtomicBoolean(false)

    /**
     * Holds encoded output, one ByteBuffer per PCM chunk; encodeAudio keeps the size below the
     * capacity of 80 so that its offer can succeed.
     */
    internal val audioQueue: ArrayBlockingQueue<ByteBuffer> = ArrayBlockingQueue(80)
    /**
     * encodeAudio takes reusable buffers from here and skips any entry whose buffer has already
     * been collected.
     */
    internal val bufferPool: ArrayBlockingQueue<WeakReference<ByteBuffer>> =
        ArrayBlockingQueue(80)
    internal var recordJob: Job? = null
    private var audioRecord: AudioRecord? = null
    @Volatile
    var decibel: Int = 0

    /**
     * 默认每次录音释放[releaseEncoderOnStop]
     */
    private val releaseEncoderOnStop: Boolean = true

    private val encoderFactory = {
        MediaAACAudioEncoder(
            sampleRateConfig,
            channelCount,
            bitRate
        )
    }
    /**
     * This is a var so the finally block in start can replace it, which makes the next access
     * build a new encoder after the old one is released.
     */
    private var encoderLazy = lazy(encoderFactory)
    private val encoder: MediaAACAudioEncoder
        get() = encoderLazy.value

    /**
     * Treats the buffer as 16-bit PCM and stores 20·log10 of the mean absolute sample. A mean of
     * 1000 gives 60, and full scale 32767 gives about 90. A silent buffer gives 0, since the
     * mean is taken as at least 1.
     */
    private fun calculateDecibel(buffer: ByteArray) {
        decibel = buffer.toList()
            .chunked(2).filter { it.size >= 2 }
            .map {
                // Rebuilds each signed sample from a byte pair; on little-endian devices the first
                // byte is the low one, so [0xE8, 0x03] gives 1000, and masking the low byte with
                // 0xFF keeps its sign from spreading.
                if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                    ((it[1].toInt() shl 8) or (it[0].toInt() and 0xFF)).toShort()
                } else {
                    ((it[1].toInt() and 0xFF) or (it[0].toInt() shl 8)).toShort()
                }
            }.map { sample -> abs(sample.toInt()) }
            .average().let { (20 * log10(max(it, 1.0))).toInt() }
    }

    private fun encodeAudio(buffer: ByteArray) {
        // poll removes the queue head, the oldest buffer, so this chunk's output has room.
        if (audioQueue.size >= 80) {
            L.error(this, "too many audio buffers in queue, drop last one")
            audioQueue.poll()
        }
        var byteBuffer: ByteBuffer?
        do {
            if (bufferPool.isEmpty()) {
                byteBuffer = ByteBuffer.allocateDirect(2048)
                break
            }
            // 从RingBuffer中取出
            byteBuffer = bufferPool.poll()?.get()
        } while (byteBuffer == null)
        byteBuffer ?: run {
            L.error(this, "get free buffer failed")
            return
        }
        byteBuffer.clear()

        // 编码
        encoder.audioCodec?.apply {
            // Waits up to 10 ms, since the timeout is in microseconds; if no input slot frees up,
            // this PCM chunk is never queued, but pending output is still drained below.
            val inputBufferIndex = dequeueInputBuffer(10000L)
            if (inputBufferIndex >= 0) {
                getInputBuffer(inputBufferIndex)?.run {
                    clear()
                    put(buffer)  // 将采集数据置入MediaCodec的队列
                    limit(buffer.size)
                }
                queueInputBuffer(inputBufferIndex, 0, buffer.size, 0, 0)
            }

            @Suppress("NAME_SHADOWING")
            val buffer = encoder.bufferInfo
            // A negative index means nothing was ready within 10 ms, so the buffer keeps limit 0
            // and is not queued.
            var outputBufferIndex = dequeueOutputBuffer(buffer, 10000L)
            if (outputBufferIndex < 0) {
                // 没有编码数据
                byteBuffer.limit(0)
            } else {
                var byteSize = 0
                while (outputBufferIndex >= 0) {
                    // Codec-config output is released without being copied, so only media frames
                    // reach the queue.
                    if (buffer.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        // chunkSize counts the 7-byte header plus the frame, so a 293-byte frame
                        // gives 300.
                        val chunkSize = buffer.size + 7
                        val content = ByteArray(chunkSize)

                        val outputBuffer = getOutputBuffer(outputBufferIndex)
                        outputBuffer?.run {
                            position(buffer.offset)
                            limit(buffer.offset + buffer.size)
                        }
                        outputBuffer?.get(content, 7, buffer.size)
                        outputBuffer?.position(buffer.offset)

                        content[0] = (-1).toByte()    //Set syncWord as 0xFFF
                        content[1] = (-15).toByte()   //except the Id and layer
                        //Set profile as 0x1 represent AAC-LC
                        content[2] =
                            (64 + (encoder.sampleRateConfig.freIndex.shl(2)) + encoder.channelCount.shr(2)).toByte()
                        // chunkSize is spread over three bytes: bits above 10 go into the low bits
                        // here, bits 3 to 10 into content[4], and bits 0 to 2 into the top of
                        // content[5]. For 300 this gives 0, 37 and 4 shl 5 + 31 = 159, and with
                        // one channel this byte is 64.
                        content[3] =
                            (((encoder.channelCount and 3).shl(6)) + (chunkSize.shr(11))).toByte()
                        content[4] = ((chunkSize and 2047).shr(3)).toByte()
                        content[5] = (((chunkSize and 7).shl(5)) + 31).toByte()
                        content[6] = (-4).toByte()

                        byteBuffer.put(content)
                        byteSize += chunkSize
                    }

                    // Every dequeued index is released, config or not, and the loop goes on until
                    // dequeue returns a negative index or the codec is gone.
                    encoder.audioCodec?.releaseOutputBuffer(outputBufferIndex, false)
                    outputBufferIndex = encoder.audioCodec?.dequeueOutputBuffer(buffer, 10000L) ?: -1
                }

                // Frames were written back to back, so position 0 and limit byteSize expose
                // exactly the bytes written.
                byteBuffer.position(0)
                byteBuffer.limit(byteSize)
            }
        } ?: byteBuffer.limit(0)

        // Empty buffers, from a missing codec or from no output, are dropped here instead of being
        // queued.
        run(stop@{
            if (byteBuffer.limit() == 0)
                return@stop

            byteBuffer.rewind()
            audioQueue.offer(byteBuffer)
        })
    }


    /**
     * Suspends until the capture coroutine ends, because coroutineScope waits for its child;
     * isRecording must already be true, or the loop exits at once.
     */
    internal suspend fun start() {
        coroutineScope {
            launch(Dispatchers.IO) {
                try {
                    val minBytes =
                        AudioRecord.getMinBufferSize(
                            sampleRateConfig.value,
                            channelConfig,
                            audioFormat
                        )
                    val bufferSize = max(
                        minBytes,
                        2048
                    )
                    // Stored in audioRecord before the state checks, so the finally block releases
                    // it even when initialization or startRecording fails.
                    AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRateConfig.value,
                        channelConfig,
                        audioFormat,
                        bufferSize
                    ).also { audioRecord = it }.apply {
                        // 初始化成功后，再录制
                        if (state != AudioRecord.STATE_INITIALIZED) {
                            throw AudioRecordException("AudioRecord initialize failed")
                        }

                        startRecording()

                        if (recordingState != AudioRecord.RECORDSTATE_RECORDING)
                            throw AudioRecordException(
                                "AudioRecord recording status invalid: $recordingState"
                            )

                        // A 2048-byte read holds 1024 mono 16-bit samples, which is 64 ms of audio
                        // at 16 kHz.
                        val audioBufferDirect =
                            ByteBuffer.allocateDirect(2048)
                        // 缓存数组，用于编码和计算分贝
                        val audioBufferDecode = ByteArray(2048)

                        while (isRecording.get()) {
                            audioBufferDirect.clear()

                            // 非压缩audio数据读取，以及传递给Encoder
                            // 1、编码处理
                            // 2、计算分贝
                            val readBytes =
                                read(audioBufferDirect, 2048)
                            // A short read or a negative error code ends recording with an
                            // AudioRecordException.
                            if (readBytes != 2048) {
                                throw AudioRecordException("AudioRecord read error: $readBytes")
                            }
                            // Checked again after the blocking read, so a chunk read after stop is
                            // neither encoded nor metered.
                            if (isRecording.get()) {
                                audioBufferDirect.get(audioBufferDecode, 0, readBytes)
                                encodeAudio(audioBufferDecode)
                            }
                            if (isRecording.get()) {
                                calculateDecibel(audioBufferDecode)
                            }
                        }
                    }
                } catch (e: Exception) {
                    L.logException(this@AudioRecorder, e)
                    // Rethrown so AudioRecordManager reports the failure and stops the session;
                    // the cleanup below still runs.
                    throw e
                } finally {
                    // Runs both on success and on failure; reading encoder here creates one if
                    // none had been built yet.
                    audioRecord?.release()
                    audioRecord = null
                    if (releaseEncoderOnStop) {
                        encoder.release()
                        encoderLazy = lazy(encoderFactory)
                    }
                }
            }
        }

    }
}
