/*
 * Holds encoder settings and an optional MediaCodec, with release shutting that codec down; codec
 * starts null and is not created in this class.
 */
package com.cytavel.android.odin.business.speech.logic

import android.media.MediaCodec

import com.vallenix.android.solar.log.L

class MediaAACAudioEncoder {
    /**
     * The standard Android MIME type for an AAC encoder.
     */
    var mimeType = "audio/mp4a-latm"
    var codec: MediaCodec? = null
    val bufferInfo = MediaCodec.BufferInfo()
    var sampleRateConfig = AudioRecorder.SampleRateConfig.RATE_16000
    var channelCount = 1
    var channels = 1

    /**
     * Stop and release sit in separate try blocks so a failing stop still lets release run;
     * nulling codec afterwards turns a second call into a no-op.
     */
    fun release() {
        L.debug("AudioCodec", "release")
        try {
            codec?.stop()
        } catch (e: Exception) {
            L.d("AudioCodec", "mediaEncode release", e)
        }
        try {
            codec?.release()
        } catch (e: Exception) {
            L.d("AudioCodec", "mediaEncode release", e)
        }
        codec = null
    }
}
