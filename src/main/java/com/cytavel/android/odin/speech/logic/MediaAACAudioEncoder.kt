/*
 * Creates and starts an AAC-LC MediaCodec encoder as soon as it is constructed, using the given
 * sample rate, channel count and bit rate. If creation or configuration throws, the error is
 * logged and audioCodec is left null, so callers must check it before use. release() stops and
 * frees the codec, then clears the reference.
 */
package com.cytavel.android.odin.speech.logic

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.vallenix.android.solar.log.L

/**
 * AAC 音频编码器
 */
class MediaAACAudioEncoder(
    val sampleRateConfig: AudioRecorder.SampleRateConfig,
    val channelCount: Int,
    val bitRate: Int
) {

    var name: String? = null

    var audioCodec: MediaCodec? = null

    val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    var count: Int = 0

    init {
        name = MediaFormat.MIMETYPE_AUDIO_AAC
        val minBufSize = AudioRecord.getMinBufferSize(
            sampleRateConfig.value, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        try {
            audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            audioCodec?.apply {
                val format = MediaFormat.createAudioFormat(
                    MediaFormat.MIMETYPE_AUDIO_AAC, sampleRateConfig.value, channelCount
                ).apply {
                    setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                    setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                    // getMinBufferSize returns a negative error code for unsupported settings, in
                    // which case maxOf falls back to 2048.
                    setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxOf(minBufSize, 2048))
                }
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
        } catch (e: Exception) {
            L.logError("AudioCodec", "create mediaEncode failed", e)
            // Frees a codec that was created but then failed to configure or start; runCatching
            // keeps a second error from escaping the constructor.
            runCatching { audioCodec?.release() }
            audioCodec = null
        }
    }

    companion object

    /**
     * 释放资源
     */
    fun release() {
        L.debug("AudioCodec", "release")
        // stop and release are guarded separately, so a failing stop still lets release run.
        try {
            audioCodec?.stop()
        } catch (e: Exception) {
            L.logError("AudioCodec", "mediaEncode release", e)
        }
        try {
            audioCodec?.release()
        } catch (e: Exception) {
            L.logError("AudioCodec", "mediaEncode release", e)
        }
        // With the field cleared, later release calls skip both codec steps.
        audioCodec = null
    }
}
