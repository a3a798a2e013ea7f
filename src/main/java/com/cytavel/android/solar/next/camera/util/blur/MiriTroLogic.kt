/*
 * Shared state and helpers for an image check. It holds a single-thread executor, a quantized
 * MobileNet classifier on the CPU that is built on first use, and a SolarFrogProxy that is also
 * built on first use. Three mutable fields record a timeout, a blur result and the future still in
 * flight, so callers share them through this object. A center-crop scaler fits any bitmap to the
 * classifier's target size.
 */
package com.cytavel.android.solar.next.camera.util.blur

import android.graphics.Bitmap
import android.graphics.Matrix
import com.cytavel.android.solar.next.camera.util.blur.tflite.Classifier
import com.cytavel.android.solar.next.camera.util.blur.tflite.ClassifierQuantizedMobileNet
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object MiriTroLogic {

    /**
     * There is one worker thread, so submitted tasks run one at a time in submission order.
     */
    val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The classifier is built on the first read of value. Its output buffer is then replaced with
     * a single byte row sized to the label count.
     */
    val blurAnalyzerLazy = lazy {
        ClassifierQuantizedMobileNet(Classifier.Device.CPU).apply {
            // one row with a slot per label
            outputBuffer = Array(1) { ByteArray(labels.size) }
        }
    }

    /**
     * Frog logger for the check's start, result and timeout events.
     */
    val handWritingAnalyzerLazy = lazy {
        SolarFrogProxy()
    }

    /**
     * Reading this creates the proxy on first access.
     */
    val handWritingAnalyzer: SolarFrogProxy get() = handWritingAnalyzerLazy.value

    /**
     * Set once a check has timed out; later frames skip the check.
     */
    var timedOut = false

    /**
     * 是否已模糊
     */
    var blurDetected = false

    /**
     * 待处理的future
     */
    var pendingFuture: Future<*>? = null


     /**
      * Scales uniformly until the bitmap covers the target on both axes, then crops the centre to
      * exactly targetWidth by targetHeight.
      */
     fun scaleAndCropBitmap(originalBitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // 1. 计算缩放比例和裁剪区域
        val originalWidth = originalBitmap.width.toFloat()
        val originalHeight = originalBitmap.height.toFloat()
        // If the source is wider than the target, heights are matched and the width overflows;
        // otherwise widths are matched. For example, 4000×3000 to 224×224 gives a ratio of 1.33,
        // which is greater than 1, so scale = 224/3000 ≈ 0.0747 and the result is about 299×224.
        val scale = if (originalWidth / originalHeight > targetWidth.toFloat() / targetHeight) {
            targetHeight / originalHeight
        } else {
            targetWidth / originalWidth
        }

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(scale, scale)
        scaleMatrix.postTranslate((targetWidth - originalWidth * scale) / 2, (targetHeight - originalHeight * scale) / 2)

        val scaledBitmap = Bitmap.createBitmap(originalBitmap,0,0,originalBitmap.width, originalBitmap.height, scaleMatrix, true)

        // 2. 居中裁剪出目标尺寸的 Bitmap
        val finalWidth = scaledBitmap.width
        val finalHeight = scaledBitmap.height

        // Continuing the example, startX = (299 − 224) / 2 = 37 and startY = 0, which trims equal
        // margins from the side that overflows.
        val startX = if(finalWidth > targetWidth){
            (finalWidth - targetWidth) / 2
        }else{
            0
        }

        val startY = if(finalHeight > targetHeight) {
            (finalHeight - targetHeight) / 2
        }else{
            0
        }

        return Bitmap.createBitmap(scaledBitmap, startX, startY, targetWidth, targetHeight)
    }
}
