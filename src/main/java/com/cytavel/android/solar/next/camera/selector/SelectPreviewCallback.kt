/*
 * Counts preview frames and passes a bitmap from completePending to a waiting getData. getData
 * launches on its own scope. For the blur-frame-selection type it parks a CompletableDeferred in
 * pendingDeferred and suspends until completePending completes it. For any other type it answers
 * null at once. destroy cancels the scope, which ends a waiting getData without calling onFinish.
 */
package com.cytavel.android.solar.next.camera.selector

import android.graphics.Bitmap
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SelectPreviewCallback : ICameraPreviewCallback {

    private var previewCallback: IPreviewCallback? = null

    /**
     * 所有图片的帧数量
     */
    private var frameCount: Int = 0

    /**
     * Set under this object's lock in getData and taken and cleared under the same lock in
     * completePending, so one bitmap completes at most one waiter.
     */
    @Volatile
    private var pendingDeferred: CompletableDeferred<Bitmap>? = null

    /**
     * No dispatcher is given, so coroutines run on Dispatchers.Default, and uncaught failures go
     * to SelectPreviewCallbackExceptionHandler.
     */
    private val scope = CoroutineScope(SelectPreviewCallbackExceptionHandler())

    override fun onPreviewFrame(data: ByteArray, format: ImageAnalyzeFormat) {
        try {
            // 帧数最多计到 1000
            frameCount = minOf(frameCount + 1, 1000)
            previewCallback?.onPreviewFrame(data, format)
        } catch (e: Exception) {

        }
    }

    override fun completePending(bitmap: Bitmap) {
        // Taking and clearing in one step means a second call finds null and does nothing.
        val deferred = synchronized(this) {
            val p = pendingDeferred
            pendingDeferred = null
            p
        }
        if (deferred != null && !deferred.isCompleted) {
            deferred.complete(bitmap)
        }
    }

    /**
     * True only when config loaded and passed isValid with a non-empty url; a null config gives
     * false.
     */
    override fun isAvailable(): Boolean = !instance.previewPickData?.url.isNullOrEmpty()

    override fun getData(onFinish: (Bitmap?) -> Unit) {
        scope.launch {
            // For any other takePhotoType onFinish is called with null.
            if (instance.previewPickData?.takePhotoType == PreviewPickData.SELECT_TYPE_BLUR_FRAME_SELECTION) {
                // 等待 completePending 送来的图片
                val deferred = CompletableDeferred<Bitmap>()
                // Inside launch, this is the CoroutineScope, so the lock names the outer instance
                // to match completePending.
                synchronized(this@SelectPreviewCallback) {
                    pendingDeferred = deferred
                }
                // Suspends until completePending runs; if the scope is cancelled first, await
                // throws and onFinish is never called.
                val bitmap = deferred.await()
                onFinish(bitmap)
            } else {
                onFinish(null)
            }
        }
    }

    override fun getFrameCount(): Int {
        return frameCount
    }

    override fun destroy() {
        scope.cancel()
        previewCallback = null
    }
}
