/*
 * Keeps only the newest usable camera preview frame, so a caller can turn it into a Bitmap on
 * demand. analyze passes each frame to the wrapped callback and checks that the preview reaches
 * 1280 on one side and that the buffer has NV21 size. It then hands the frame to addTask, which
 * copies it into a one-slot queue and recycles buffers through a three-slot pool. getData takes
 * that frame off the queue on a background coroutine, converts it, and returns the bitmap or null
 * on the UI thread. destroy stops both paths.
 */
package com.cytavel.android.odin.check.camera

import android.graphics.Bitmap
import com.vallenix.android.solar.camerainterface.Size
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PreviewCallback(
    private var callback: IPreviewCallback?,
    private val cameraParameter: AspectCameraParametersWrapper
) : IPreviewCallback {

    companion object {
        const val LIMIT_TIME = 100L
    }

    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Capacity 1 means only the latest frame is held. getData removes it, so each stored frame is
     * converted at most once.
     */
    private val workQueue = LinkedBlockingQueue<Task>(1)
    private val maxPictureSize = 1280

    class Task(val timestamp: Long, val data: ByteArray, val width: Int, val height: Int)

    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            L.d("PreviewCallback", "getBitmapData error", exception)
        }
    }

    @Volatile
    private var isDestroy = false


    /**
     * Makes the previewDataError report happen once per instance instead of on every rejected
     * frame.
     */
    private var hasLogPreviewDataError = false

    private val logger: IFrog by lazy {
        CoreDelegateHelper.getFrogDelegate().createFrogLogger()
    }

    /**
     * Holds up to three spent frame buffers for reuse. offer drops a buffer when the pool is
     * already full.
     */
    private var cacheByteArrayPool = LinkedBlockingQueue<ByteArray>(3)

    private fun addTask(data: ByteArray, previewWidth: Int, previewHeight: Int) {
        if (isDestroy) return
        val task = workQueue.poll()
        task?.let {
            // 回收废弃的ByteArray
            cacheByteArrayPool.offer(it.data)
        }
        // The frame is always copied. A pooled array is reused only when its size equals
        // data.size. A pooled array of any other size is dropped and a fresh copy is made.
        val newByteArray: ByteArray = let {
            val result = cacheByteArrayPool.poll()
            if (result != null && result.size == data.size) {
                data.copyInto(result)
                return@let result
            }
            return@let data.copyOf()
        }

        // Clearing first stops offer from failing on a full one-slot queue, which would keep the
        // older frame.
        workQueue.clear()
        workQueue.offer(
            Task(
                System.currentTimeMillis(),
                newByteArray,
                previewWidth,
                previewHeight
            )
        )
    }

    private fun convertBitmap(data: ByteArray, width: Int, height: Int): Pair<Bitmap, Long> {
        val startTime = System.currentTimeMillis()
        val returnBitmap = NV21Helper.nv21ToBitmap(data, width, height)
        return returnBitmap to (System.currentTimeMillis() - startTime)
    }

    /**
     * 判断预览的宽或高是否达到 maxPictureSize
     */
    private fun isPreviewSizeEnough(previewSize: Size): Boolean {
        return previewSize.b >= maxPictureSize || previewSize.a >= maxPictureSize
    }

    private fun matchCondition(timestamp: Long, result: PreviewCaptureResult): Boolean {
        return timestamp - result.timestamp < LIMIT_TIME && result.bitmap != null
    }

    override fun analyze(data: ByteArray) {
        try {
            callback?.analyze(data)
            val previewSize = cameraParameter.getPreviewSize() ?: return
            val previewWidth = previewSize.a
            val previewHeight = previewSize.b
            // NV21 takes width*height*3/2 bytes, so 1280x720 gives 1,382,400. A buffer of any
            // other size is rejected, and so is a preview under 1280 on both sides.
            if (isPreviewSizeEnough(previewSize) && data.size == previewWidth * previewHeight * 3 / 2) {
                addTask(data, previewWidth, previewHeight)
            } else if (!hasLogPreviewDataError) {
                hasLogPreviewDataError = true
                logger.extra(
                    "previewInfo",
                    "previewSize: $previewSize, data size: ${data.size} maxPictureSize: $maxPictureSize"
                )
                    .log("CameraFragment", "previewDataError")
            }
        } catch (e: Exception) {
            logger.extra("error", e.message).log("CameraFragment", "previewFailed")
        }
    }

    /**
     * True while a frame is waiting. getData on an empty queue still answers, with null.
     */
    fun couldTakePreview(): Boolean {
        return workQueue.size > 0
    }

    fun destroy() {
        // The flag is set first so that later addTask calls stop adding frames. Cancelling the
        // scope means getData launches after this point no longer run.
        isDestroy = true
        scope.cancel()
        callback = null
        workQueue.clear()
        cacheByteArrayPool.clear()
    }

    fun getData(onFinish: (Bitmap?) -> Unit) {
        // Runs on Dispatchers.Default. If conversion throws, handler receives the exception and
        // onFinish is not called.
        scope.launch(handler) {
            val task = workQueue.poll()
            if (task != null) {
                val (bitmap, duration) =
                    convertBitmap(task.data, task.width, task.height)
                L.a("PreviewCallback", "getData duration: $duration")
                CoreDelegateHelper.runOnUiThread {
                    onFinish(bitmap)
                }
            } else {
                CoreDelegateHelper.runOnUiThread {
                    onFinish(null)
                }
            }
        }
    }
}
