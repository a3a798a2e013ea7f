/*
 * Passes the single RGBA plane of each CameraX analysis frame to the preview callback as a byte
 * array, then closes the frame. The bytes are copied into pixelData, which is reused and only
 * reallocated when the buffer size changes, so the callback receives the same array every frame.
 * Any exception while copying sets disabled, sends a delegate event and delivers an empty array.
 * From then on, frames are closed without reaching the callback until something outside resets
 * disabled.
 */
package com.vallenix.android.solar.camera.camerax

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import com.vallenix.android.solar.log.L
import java.nio.ByteBuffer

class ARGBPreviewAnalyzer(
        private val previewCallback: IPreviewCallback?,
        private val cameraDelegate: CameraDelegate?
) : ImageAnalysis.Analyzer {

    var pixelData: ByteArray? = null

    var disabled: Boolean = false

    override fun analyze(image: ImageProxy) {
        if (disabled) {
            image.close()
            return
        }

        val pixels = try {
            val buffer: ByteBuffer = image.planes[0].buffer
            val size: Int = buffer.remaining()
            if (pixelData == null || pixelData?.size != size) {
                pixelData = ByteArray(size)
            }
            pixelData?.apply {
                buffer.get(this)
            } ?: ByteArray(0)

        } catch (throwable: Throwable) {
            disabled = true

            cameraDelegate?.sendEvent("CameraXView/event/ARGBAnalyzePreviewDataException", mapOf(
                    "exception" to throwable.message
            ))
            L.error("CameraXView", "AnalyzePreviewDataException image:${image.width}*${image.height}, $throwable")
            ByteArray(0)
        }

        previewCallback?.onPreviewFrame(pixels, ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_RGBA_8888)
        image.close()
    }

}
