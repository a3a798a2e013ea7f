/*
 * Stitches a list of bitmaps vertically into one long image. mergeImage debounces calls through
 * UiHandler. The posted runnable calls mergeImageInternal, which runs on an IO coroutine: it
 * scales every bitmap to a common width, stacks them with combineImages, and hands the result to
 * onFinish on that background thread.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import android.graphics.Canvas
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.UiHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 将多张图片合并成一张长图
 *
 */
object CheckImageMergeHelper {
    /**
     * Runnable still pending on UiHandler; it clears itself after running, so later calls have
     * nothing to remove.
     */
    private var currentJob: Runnable? = null

    /**
     * 合并图片
     *
     * @param delayTime 延迟多少时间才会执行合并逻辑
     * @param bitmapList 待合并的图片列表
     * @param onFinish 合并好图回调，耗时操作，不要在主线程进行操作
     */
    fun mergeImage(
        bitmapList: List<Bitmap>,
        delayTime: Long,
        onFinish: (Bitmap) -> Unit
    ) {
        // Removing the pending runnable means that, of several calls within delayTime, only the
        // last one gets merged.
        currentJob?.let {
            UiHandler.removeCallbacks(it)
        }
        currentJob = Runnable {
            mergeImageInternal(0L, bitmapList, onFinish)
            currentJob = null
        }
        UiHandler.postDelayed(currentJob!!, delayTime)
    }

    private fun mergeImageInternal(
        delayTime: Long,
        bitmapList: List<Bitmap>,
        onFinish: (Bitmap) -> Unit
    ) {
        // 创建一个CoroutineExceptionHandler
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            L.d("CheckImageMergeHelper", "mergeImage error", throwable)
        }
        // An empty list makes maxOf throw; the handler only logs it and onFinish is not called.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            delay(delayTime)
            val maxWidth = bitmapList.maxOf { it.width }
            // Widths 720 and 1440 give a target of 1080 (MAX_WIDTH), so both are scaled; widths
            // 720 and 800 give 800, so only the first is scaled.
            val minWidth = minOf(maxWidth, MAX_WIDTH)
            val scaledBitmaps = bitmapList.map { bitmap ->
                if (bitmap.width == minWidth) {
                    bitmap
                } else {
                    scaleBitmapWidth(bitmap, minWidth)
                }
            }
            val combinedBitmap = combineImages(scaledBitmaps, minWidth)
            onFinish(combinedBitmap)
        }
    }

    /**
     * 比例缩放尺寸图片（用于图片拼接时图片宽度统一，否则无法进行合并）
     *
     */
    internal fun scaleBitmapWidth(bitmap: Bitmap, newWidth: Int): Bitmap {
        // Height keeps the aspect ratio: 540x300 scaled to width 1080 gives ratio 2.0 and height
        // 600, with fractions truncated by toInt.
        val ratio = newWidth.toFloat() / bitmap.width
        val newHeight = (bitmap.height * ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
    }

    internal fun combineImages(bitmaps: List<Bitmap>, width: Int): Bitmap {
        val height = bitmaps.sumOf { it.height }
        // Height is the sum of all heights, and each bitmap is drawn below the previous one;
        // RGB_565 keeps no alpha.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(result)
        var currentHeight = 0
        bitmaps.forEach { bitmap ->
            canvas.drawBitmap(bitmap, 0f, currentHeight.toFloat(), null)
            currentHeight += bitmap.height
        }
        return result
    }

}
