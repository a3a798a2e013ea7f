/*
 * Stacks a list of bitmaps vertically into one image, debounced through the UI handler and built
 * on a background coroutine. mergeImage removes any still-pending posted job and posts a new one
 * after delayTime, so a burst of calls within that delay yields only the last merge. When the job
 * runs, it picks one width, scales the inputs to it, adds blank strips above and below, and draws
 * everything onto a single bitmap. onFinish is called on a Dispatchers.Default thread, not the UI
 * thread. Any exception is only logged, and onFinish is then not called.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import android.graphics.Canvas
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.getDp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CheckImageMergeHelper {

    /**
     * Holds the posted but not yet run job so the next mergeImage call can remove it; runMergeJob
     * clears it once the job has run.
     */
    private var currentJob: Runnable? = null

    private fun runMergeJob(bitmapList: List<Bitmap>, onFinish: (Bitmap) -> Unit, topMargin: Int) {
        mergeImageInternal(bitmapList, onFinish, topMargin)
        currentJob = null
    }

    /**
     * 合并图片
     * @param bitmapList 要合并的图片列表
     * @param onFinish 合并完成回调
     * @param delayTime 合并延迟,0代表不延迟
     * @param topMargin 顶部空白区域
     */
    fun mergeImage(
        bitmapList: List<Bitmap>,
        delayTime: Long,
        topMargin: Int,
        onFinish: (Bitmap) -> Unit
    ) {
        val previousJob = currentJob
        if (previousJob != null) {
            // Removing the pending runnable is what makes the delay act as a debounce; if the job
            // has already run, this is a no-op.
            CoreDelegateHelper.getUIHandler().removeCallbacks(previousJob)
        }
        val job = Runnable {
            runMergeJob(bitmapList, onFinish, topMargin)
        }
        currentJob = job
        CoreDelegateHelper.getUIHandler().postDelayed(job, delayTime)
    }

    private fun mergeImageInternal(
        bitmapList: List<Bitmap>,
        onFinish: (Bitmap) -> Unit,
        topMargin: Int
    ) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            L.logError("CheckImageMergeHelper", "mergeImage error", throwable)
        }
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            // 统一宽度,最大1080
            val mergeWidth = minOf(bitmapList.maxOf { it.width }, MAX_WIDTH)
            val mergeBitmapList = mutableListOf<Bitmap>()

            // 头部空白区域
            if (topMargin > 0) {
                // The margin is given in screen terms and is rescaled by computeImageOffset so it
                // keeps its proportion at mergeWidth.
                mergeBitmapList.add(createMarginBitmap(mergeWidth, computeImageOffset(topMargin, mergeWidth)))
            }

            // 中间图片内容
            bitmapList.forEach {
                if (it.width == mergeWidth) {
                    // Bitmaps already at mergeWidth are added as they are, without scaling.
                    mergeBitmapList.add(it)
                } else {
                    val scaledBitmap = scaleBitmapWidth(it, mergeWidth)
                    mergeBitmapList.add(scaledBitmap)
                }
            }

            // 底部空白区域
            mergeBitmapList.add(createMarginBitmap(mergeWidth, computeImageOffset(getDp(16), mergeWidth)))

            val result = combineImages(mergeBitmapList, mergeWidth)
            onFinish(result)
        }
    }

    private fun combineImages(bitmaps: List<Bitmap>, width: Int): Bitmap {
        val totalHeight = bitmaps.sumOf { it.height }
        // RGB_565 has no alpha channel, so transparency in the inputs is not kept.
        val combinedBitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(combinedBitmap)
        var currentHeight = 0
        for (bitmap in bitmaps) {
            // Each bitmap is drawn at the left edge, directly below the previous one.
            canvas.drawBitmap(bitmap, 0f, currentHeight.toFloat(), null)
            currentHeight += bitmap.height
        }
        return combinedBitmap
    }

    private fun scaleBitmapWidth(srcBitmap: Bitmap, targetWidth: Int): Bitmap {
        val srcWidth = srcBitmap.width
        val srcHeight = srcBitmap.height

        val scaleRatio = targetWidth.toFloat() / srcWidth
        // Example: 720x1280 scaled to 1080 gives ratio 1.5 and height 1920; fractional heights are
        // truncated.
        val scaledHeight = (srcHeight * scaleRatio).toInt()

        return Bitmap.createScaledBitmap(srcBitmap, targetWidth, scaledHeight, false)
    }
}
