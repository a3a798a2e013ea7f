/*
 * Throttles preview frames to at most one every 500 ms and skips RGBA frames and any frame that
 * arrives while the previous task is still running. Accepted frames go, with this callback, to a
 * LoginErrorCallback task on one background thread.
 */
package com.cytavel.android.solar.next.camera

import android.os.Handler
import android.os.Looper
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import java.util.concurrent.Executors
import java.util.concurrent.Future

class BrightnessCallback(
    val callback: (Long) -> Unit,
) : IPreviewCallback {
    var brightness = 255L
    var lastAnalyzeTime = 0L
    val executor = Executors.newSingleThreadExecutor()
    val mainHandler = Handler(Looper.getMainLooper())

    var paused = false
    var analyzing = false
    var pendingAnalysis: Future<*>? = null

    override fun onPreviewFrame(data: ByteArray, outputImageFormat: ImageAnalyzeFormat) {
        if (outputImageFormat == ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_RGBA_8888) {
            return
        }

        val now = System.currentTimeMillis()
        // The time is stamped before the busy check, so a frame dropped as busy still starts a new
        // 500 ms window.
        if (now - lastAnalyzeTime < 500) return
        lastAnalyzeTime = now

        if (pendingAnalysis?.isDone == false) return

        pendingAnalysis = executor.submit(LoginErrorCallback(data, this))
    }

}
