/*
 * Writes bitmaps to files at full quality and asks the media scanner to pick them up. It also
 * captures a rectangle of a WebView's content as a bitmap. For a capture, the view is measured
 * without constraints and its picture is drawn into a bitmap of that size. The requested rectangle
 * is then clamped to the bounds and cropped out, and the full-size bitmap is recycled whenever the
 * crop is a new object. A null view, negative arguments, out-of-memory errors and drawing
 * exceptions all give null.
 */
package com.bramenia.android.vgo.commonwebapi.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vallenix.android.solar.log.L
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.commonwebapi.provider.UriHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapHelper {

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(context: Context, path: String, bitmap: Bitmap) {
        // Defaults to JPEG and passes on the application context.
        saveBitmap(context.applicationContext, path, bitmap, Bitmap.CompressFormat.JPEG)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(context: Context, path: String, bitmap: Bitmap, compressFormat: Bitmap.CompressFormat?) {
        L.info(BitmapHelper::class.java, "${path}save bitmap to : ")
        val imageFile = File(path)
        // use closes the stream even if compressing throws; the scan broadcast is sent only after
        // the data is flushed.
        FileOutputStream(imageFile).use { outputStream ->
            bitmap.compress(compressFormat!!, 100, outputStream)
            outputStream.flush()
            scanFile(context, path)
        }
    }

    private fun scanFile(context: Context, filePath: String) {
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // The URI comes from the FileProvider authority built in UriHelper;
        // FileProvider.getUriForFile throws if the file lies outside the paths configured for it.
        scanIntent.data = UriHelper.getContentUriFromFile(context, File(filePath))
        context.applicationContext.sendBroadcast(scanIntent)
    }

    /**
     * 将一个 webView 转换成一个 bitmap
     *
     * @return 返回 null 说明截屏失败
     */
    @JvmStatic
    fun webViewToBitmap(webView: WebView?, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        if (webView == null
            || x < 0
            || y < 0
            || width < 0
            || height < 0
        ) {
            return null
        }
        // With UNSPECIFIED specs the view reports the size it wants rather than a size limited by
        // its parent, and the bitmap takes that size.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val bitmap = try {
            Bitmap.createBitmap(webView.measuredWidth, webView.measuredHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            L.logError(BitmapHelper::class.java, "Creating bitmap for webView capture OOM", e)
            return null
        }
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)
        try {
            webView.capturePicture().draw(canvas)
        } catch (e: Exception) {
            return null
        }
        // Clamp to the bitmap size. Example: for a 1080x5000 bitmap with y=4500 and height=1000,
        // realHeight stays 1000, resetLength gives 500, and rows 4500 to 4999 are cropped.
        val realWidth = if (width > bitmap.width) bitmap.width else width
        val realHeight = if (height > bitmap.height) bitmap.height else height
        val resetWidth = resetLength(x, realWidth, bitmap.width)
        val resetHeight = resetLength(y, realHeight, bitmap.height)
        val resultBitmap: Bitmap? = try {
            Bitmap.createBitmap(bitmap, x, y, resetWidth, resetHeight)
        } catch (e: OutOfMemoryError) {
            bitmap.recycle()
            L.logError(BitmapHelper::class.java, "Cutting bitmap for webView capture OOM", e)
            return null
        }
        // createBitmap may return the source itself when the crop covers all of it, so the source
        // is recycled only when a new bitmap was made.
        if (bitmap != resultBitmap) {
            bitmap.recycle()
        }
        return resultBitmap
    }

    /**
     * 重置截取的长度
     * 避免截取边界的时候出现BOUNDS的异常
     *
     * @param coordinate  默认的起始坐标
     * @param realLength  默认的截屏长度
     * @param viewLength  View当前的长度
     */
    private fun resetLength(coordinate: Int, realLength: Int, viewLength: Int): Int {
        // Trims the length so that coordinate plus length ends at viewLength at most. When the sum
        // exactly equals viewLength, both branches give the same value.
        return if (coordinate + realLength < viewLength) realLength else viewLength - coordinate
    }

    fun getWebviewSize(webView: WebView?): IntArray? {
        if (webView == null) {
            return null
        }
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return intArrayOf(webView.measuredWidth, webView.measuredHeight)
    }
}
