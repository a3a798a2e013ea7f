package com.cytavel.android.odin.speech.logic

import android.media.MediaCodec
import com.vallenix.android.solar.log.L

/**
 * AAC 音频编码器
 */
class MediaAACAudioEncoder {

    var name: String? = null

    var codec: MediaCodec? = null

    var bufferInfo: MediaCodec.BufferInfo? = null

    var sampleRateConfig: AudioRecorder.SampleRateConfig? = null

    var count: Int = 0

    companion object

    /**
     * 释放资源
     */
    fun release() {
        L.debug("AudioCodec", "release")
        // stop comes before release. Any exception is only logged, and codec is cleared
        // regardless, so a repeated call skips the codec.
        try {
            codec?.let {
                it.stop()
                it.release()
            }
        } catch (e: Exception) {
            L.logError("AudioCodec", "mediaEncode release", e)
        }
        codec = null
    }
}
