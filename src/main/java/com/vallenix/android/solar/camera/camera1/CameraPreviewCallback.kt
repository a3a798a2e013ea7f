/*
 * Hands each non-null preview frame to a consumer, swallowing anything it throws, then queues the
 * supplier's next buffer on the camera. Queuing still runs after a failed or null frame, and a
 * null buffer or camera skips it.
 */
package com.vallenix.android.solar.camera.camera1

import android.hardware.Camera

class CameraPreviewCallback(
    private val bufferSupplier: () -> ByteArray?,
    private val frameConsumer: (ByteArray) -> Void?
) : Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data != null) {
            try {
                frameConsumer(data)
            } catch (throwable: Throwable) {
                // Just swallow them
            }
        }
        val nextBuffer = bufferSupplier()
        if (nextBuffer != null && camera != null) {
            camera.addCallbackBuffer(nextBuffer)
        }
    }

}
