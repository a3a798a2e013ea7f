/*
 * Buffers camera preview frames so a photo can be taken from the latest frame instead of a full
 * capture. onPreviewFrame forwards each frame to the delegate and optionally keeps a raw copy. It
 * rejects frames whose size doesn't fit the selected preview size, and enqueue keeps only the
 * newest accepted copy in a one-slot queue, recycling old byte arrays. getData later takes that
 * frame, converts it to a Bitmap, runs a time-capped blur check and delivers the bitmap or null on
 * the UI thread. destroy cancels the coroutine scope and empties both queues, after which new
 * frames are no longer queued.
 */
package com.cytavel.android.solar.next.camera

import android.graphics.Bitmap
import android.os.Build
import miritro.MiriTroTask
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import com.vallenix.android.solar.log.L
import com.google.android.renderscript.Toolkit
import com.google.android.renderscript.YuvFormat
import com.cytavel.android.solar.next.camera.datastore.CameraStore
import com.cytavel.android.solar.next.camera.selector.ICameraPreviewCallback
import com.cytavel.android.solar.next.camera.util.blur.MiriTroLogic
import com.cytavel.android.solar.next.camera.util.blur.MiriTroResult
import com.cytavel.android.solar.next.camera.util.blur.BlurType
import com.cytavel.android.solar.next.camera.util.blur.HandWritingType
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class PreviewCallback(
    callback: BrightnessCallback?,
    private val cameraParameters: BigPreviewSizeParametersWrapper,
    private val cacheEnabled: (() -> Boolean)?
) : ICameraPreviewCallback {
    private var delegate: IPreviewCallback? = callback
    /**
     * Holds at most the newest accepted frame; the camera thread fills it and getData's coroutine
     * drains it, relying on the queue's own locking.
     */
    private val pendingTasks = LinkedBlockingQueue<Task>(1)  // Single slot
    /**
     * Up to three spare byte arrays from replaced tasks; offer silently drops extras once full.
     */
    private val recycledBuffers = LinkedBlockingQueue<ByteArray>(3)
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        L.logError(TAG, "getBitmapData error", throwable)
    }
    private val scope = CoroutineScope(Dispatchers.Default)

    @Volatile private var destroyed = false
    private val frog: IFrog by lazy { CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID) }
    private var previewErrorLogged = false
    private var cachedData: ByteArray? = null

    companion object {
        private const val TAG = "PreviewCallback"
        /**
         * Models listed here skip the small-preview rejection and keep frames the blur check marks
         * as BLUR.
         */
        private val blockedModels = listOf("T200")
        private const val maxPictureSize = 1280

        fun toBitmap(task: Task): Pair<Bitmap, Long> {
            val start = System.currentTimeMillis()
            // YUV data is read as NV21; any other format must be packed 4-byte pixels, since
            // copyPixelsFromBuffer throws when the buffer holds fewer bytes than the bitmap.
            val bitmap = if (task.format == ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_YUV_420) {
                Toolkit.yuvToRgbBitmap(task.data, task.width, task.height, YuvFormat.NV21)
            } else {
                Bitmap.createBitmap(task.width, task.height, Bitmap.Config.ARGB_8888).apply {
                    copyPixelsFromBuffer(ByteBuffer.wrap(task.data))
                }
            }
            val elapsed = System.currentTimeMillis() - start
            return bitmap to elapsed
        }
    }

    /**
     * True only while a frame is waiting and the store's always-use-preview setting is on.
     */
    override fun isAvailable() = pendingTasks.size > 0 &&
            CameraStore.instance.isAlwaysUsePreview

    override fun getData(callback: (Bitmap?) -> Unit) {
        scope.launch(exceptionHandler) {
            // An empty queue makes poll return null at once, so the callback gets null.
            val bitmap = withTimeoutOrNull(500) {
                pendingTasks.poll()?.let { task ->
                    val (bitmap, duration) = toBitmap(task)
                    L.info(TAG, "getData duration: $duration")
                    // 异步模糊检测逻辑
                    val blurResult = if (MiriTroLogic.pendingFuture?.isDone == false) {
                        // 存在未完成的检测，返回未知状态
                        MiriTroResult(BlurType.UNKNOWN, HandWritingType.UNKNOWN)
                    } else {
                        if (MiriTroLogic.timedOut) {
                            MiriTroResult(
                                BlurType.UNKNOWN,
                                HandWritingType.UNKNOWN
                            )
                        } else {
                            // 提交新的检测任务
                            val blurTask = MiriTroTask(bitmap)
                            val future = MiriTroLogic.EXECUTOR.submit(blurTask)
                            MiriTroLogic.pendingFuture = future

                            try {
                                // Waits at most 500 ms for the check; a null future or result
                                // counts as UNKNOWN.
                                future?.get(500, TimeUnit.MILLISECONDS)
                                    ?: MiriTroResult(BlurType.UNKNOWN, HandWritingType.UNKNOWN)
                            } catch (e: TimeoutException) {
                                // A slow check is cancelled with interruption and sets timedOut,
                                // so later calls stop submitting checks and return UNKNOWN.
                                MiriTroLogic.pendingFuture?.cancel(true)
                                MiriTroLogic.handWritingAnalyzer.log("/debug/camera/miriTroResultTimeOut")
                                MiriTroLogic.timedOut = true
                                MiriTroResult(BlurType.UNKNOWN, HandWritingType.UNKNOWN)
                            } catch (e: ExecutionException) {
                                L.logError(TAG, "blur check error", e)
                                MiriTroResult(BlurType.UNKNOWN, HandWritingType.UNKNOWN)
                            } finally {
                                // Cleared in every outcome, so the next call sees no pending
                                // check.
                                MiriTroLogic.pendingFuture = null
                            }
                        }

                    }
                    // Only a BLUR verdict drops the frame; UNKNOWN passes the bitmap through, as
                    // does BLUR on a listed model.
                    if (blurResult.blurType == BlurType.BLUR && !blockedModels.contains(Build.MODEL)) {
                        return@withTimeoutOrNull null
                    } else {
                        bitmap
                    }
                }
            }

            // The callback runs on the UI thread, receiving null for a missing or blurry frame.
            CoreDelegateHelper.runOnUiThread {
                callback(bitmap)
            }
        }
    }

    override fun completePending(bitmap: Bitmap) {
    }

    private var frameCount = 0
    override fun getFrameCount() = frameCount

    /**
     * A cancelled scope won't run new getData bodies, the delegate is released, and queued frames
     * and spare buffers are dropped.
     */
    override fun destroy() {
        destroyed = true
        scope.cancel()
        delegate = null
        pendingTasks.clear()
        recycledBuffers.clear()
    }

    override fun onPreviewFrame(data: ByteArray, format: ImageAnalyzeFormat) {
        try {
            // Saturates at 1000 so the counter can't overflow; it counts every frame, including
            // ones rejected below.
            frameCount = min(frameCount + 1, 1000)
            delegate?.onPreviewFrame(data, format)
            if (cacheEnabled?.invoke() == true) {
                // The cache array is reallocated only when the frame size changes and is
                // overwritten by each new frame.
                if (cachedData == null || cachedData!!.size != data.size) {
                    cachedData = ByteArray(data.size)
                }
                data.copyInto(cachedData!!)
            }
            val ps = cameraParameters.selectedSize ?: return
            val (width, height) = ps.width to ps.height

            // Expected bytes: YUV 4:2:0 uses 1.5 bytes per pixel, so 1280x720 needs 1,382,400; the
            // other format uses 4, so 3,686,400.
            val sizeMatched = if (format == ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_YUV_420) {
                data.size == width * height * 3 / 2
            } else {
                data.size == width * height * 4
            }

            // Since && binds before ||, a frame is rejected when its byte count is wrong, or when
            // both sides are under 1280 on an unlisted model: 960x720 is rejected, 1280x720
            // passes.
            val modelMatched = blockedModels.contains(Build.MODEL)

            // Small previews are rejected unless the model is listed
            if (!modelMatched && height < maxPictureSize && width < maxPictureSize || !sizeMatched) {
                if (!previewErrorLogged) {
                    previewErrorLogged = true
                    frog.extra("previewInfo", "previewSize: $ps, data size: ${data.size} maxPictureSize: $maxPictureSize")
                        .extra("cameraType", OdinCameraStrategy.getCameraType())
                        .log("/debug/camera/CameraFragment/previewDataError")
                }
                return
            }

            enqueue(data, format, width, height)

        } catch (e: Exception) {
            frog.extra("error", e.message)
                .extra("cameraType", OdinCameraStrategy.getCameraType())
                .log("/debug/camera/CameraFragment/previewFailed")
        }
    }

    private fun enqueue(data: ByteArray, format: ImageAnalyzeFormat, width: Int, height: Int) {
        if (destroyed) return

        // Recycle the buffer from a previously unconsumed task
        pendingTasks.poll()?.let { recycledBuffers.offer(it.data) }

        // Reuse a recycled buffer if sizes match, otherwise allocate
        val buffer = recycledBuffers.poll()?.takeIf { it.size == data.size }
        // copyInto returns the destination, so a size-matched recycled array is reused; a
        // mismatched one is discarded, and otherwise data is cloned.
        val copiedData = if (buffer != null) {
            data.copyInto(buffer)
        } else {
            data.clone()
        }

        // Drop any stale task
        pendingTasks.clear()
        val start = System.currentTimeMillis()
        // The slot was just cleared, so this offer into the one-slot queue normally succeeds. A
        // frame already taken by getData is never recycled, since that coroutine still reads its
        // array.
        pendingTasks.offer(Task(copiedData, format, width, height))
    }

    class Task(
        val data: ByteArray,
        val format: ImageAnalyzeFormat,
        val width: Int,
        val height: Int
    )
}
