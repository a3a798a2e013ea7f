/*
 * Feeds CameraX analysis frames to an IPreviewCallback as the raw bytes of the first image plane,
 * always labelled RGBA_8888. One byte array is reused across frames and reallocated only when the
 * plane's remaining size changes. After the first failed copy, the analyzer reports it through
 * CameraDelegate, logs it, and from then on closes each frame without calling back.
 */
package com.vallenix.android.solar.camera.camerax

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import com.vallenix.android.solar.log.L

internal class PreviewAnalyzer(
    private val callback: IPreviewCallback?,
    private val cameraDelegate: CameraDelegate?,
) : ImageAnalysis.Analyzer {

    /**
     * Shared across frames, so the array passed to the callback is overwritten by the next frame's
     * copy.
     */
    private var buffer: ByteArray? = null
    /**
     * Set once on failure and never reset, so every later frame is skipped.
     */
    private var failed: Boolean = false

    /**
     * Copies the first plane of the frame into a reused buffer and passes it to [callback].
     * Once copying has failed, further frames are ignored.
     *
     * @param image The current frame to be analyzed.
     */
    override fun analyze(image: ImageProxy) {
        if (failed) {
            image.close()
            return
        }
        val start = System.currentTimeMillis()
        var data = ByteArray(0)
        try {
            val buffer = image.planes[0].buffer
            // On the first frame this.buffer is null, so the null size never equals remaining()
            // and an array is allocated.
            if (buffer.remaining() != this.buffer?.size) {
                this.buffer = ByteArray(buffer.remaining())
            }
            this.buffer?.let {
                data = it
                buffer.get(it)
            }
        } catch (e: Throwable) {
            failed = true
            cameraDelegate?.sendEvent(
                "CameraXView/event/AnalyzePreviewDataException",
                mapOf("exception" to e.message),
            )
            L.error("CameraXView", "AnalyzePreviewDataException image:${image.width}*${image.height}, $e")
            // The failing frame still reaches the callback, but with an empty array.
            data = ByteArray(0)
        }
        L.info("PreviewAnalyzer-duration", System.currentTimeMillis() - start)

        callback?.onPreviewFrame(
            data,
            ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_RGBA_8888
        )

        // The frame is closed in every path, including after a failure, which releases it back to
        // CameraX.
        image.close()
    }
}
