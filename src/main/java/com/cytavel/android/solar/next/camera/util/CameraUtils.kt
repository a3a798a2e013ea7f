/*
 * Bitmap helpers covering several jobs: downsampled decoding from bytes or a content Uri, Glide
 * loading from a Uri or a URL, centred cropping to an aspect ratio, rotation, and JPEG saving. The
 * size-based helpers first read only the image bounds, then decode or request at the size derived
 * from them. Both load methods wait on Glide's submit().get(); the URL variant moves itself to
 * Dispatchers.IO. Failures in either load method are logged and returned as null rather than
 * thrown.
 */
package com.cytavel.android.solar.next.camera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import kotlin.math.floor
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.pow

object CameraUtils {
    // 这些机型不对图片做旋转
    private val noRotateModels = listOf(
        "X1"
    )

    /**
     * One Options object serves two decodes: the first reads only the bounds, and the second
     * decodes pixels with a power-of-two sample size.
     */
    fun decodeSampledBitmap(maxSize: Int, image: ByteArray) : Bitmap{
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(image, 0, image.size, this)
            // For 4000x3000 with maxSize 1000: 4000 / 2000 = 2, log2 gives 1, so inSampleSize is 2
            // and the result is 2000x1500. The larger side generally lands between 2 and 4 times
            // maxSize. A larger side under twice maxSize gives 2^-1, truncated to 0, which
            // BitmapFactory treats as 1.
            inSampleSize = if (outHeight > maxSize || outWidth > maxSize) {
                val halfHeight: Int = outHeight
                val halfWidth: Int = outWidth
                (2.0.pow(floor(log2(max(halfHeight, halfWidth).toDouble() / (2 * maxSize))).toInt())).toInt()
            } else {
                1
            }
            inPurgeable = true
            inInputShareable = true
            inJustDecodeBounds = false
            // RGB_565 stores two bytes per pixel and no alpha, half the size of ARGB_8888.
            inPreferredConfig = Bitmap.Config.RGB_565
            BitmapFactory.decodeByteArray(image, 0, image.size, this)
        }
    }

    /**
     * Reads only the bounds, then halves width and height together while both halves stay at least
     * size. For example, 4000x3000 with size 1000 gives 2000x1500. Bounds that cannot be read stay
     * -1 and are returned unchanged.
     */
    @Throws(IOException::class)
    fun getImageSize(context: Context, uri: Uri, size: Int): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val inputStream = context.contentResolver.openInputStream(uri)!!
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream.close()

        var width = options.outWidth
        var height = options.outHeight

        while (width / 2 >= size && height / 2 >= size) {
            width /= 2
            height /= 2
        }
        return Pair(width, height)
    }

    fun cropToAspectRatio(originalBitmap: Bitmap, aspectRatio: Float): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height

        // Comparing width/height with aspectRatio decides whether to trim the sides or the top and
        // bottom, keeping the crop centred. For example, 4000x3000 at 1.0 becomes Rect(500, 0,
        // 3500, 3000).
        val resultRect: Rect = if (width.toFloat() / height > aspectRatio) {
            val newWidth = (height * aspectRatio).toInt()
            val newLeft = (width - newWidth) / 2
            Rect(newLeft, 0, newLeft + newWidth, height)
        } else {
            val newHeight = (width / aspectRatio).toInt()
            val newTop = (height - newHeight) / 2
            Rect(0, newTop, width, newTop + newHeight)
        }

        // 使用计算得到的区域裁剪原始 Bitmap
        return Bitmap.createBitmap(originalBitmap, resultRect.left, resultRect.top, resultRect.width(), resultRect.height())
    }

    /**
     * get() blocks the calling thread until Glide finishes, and the override size comes from
     * getImageSize's halving. Any exception, including one from getImageSize, is logged and
     * becomes null.
     */
    fun loadBitmapFromUri(context: Context, uri: Uri, targetSize: Int): Bitmap? {
        return try {
            val (width, height) = getImageSize(context, uri, targetSize)
            Glide.with(context).asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .override(width, height)
                .load(uri.toString())
                .submit()
                .get()
        } catch (e: Exception) {
            L.logError("CameraUtils", "getBitmapFromUri", e)
            null
        }
    }

    suspend fun getBitmapFromUrl(context: Context, url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(object : RequestListener<Bitmap> {
                    // Returning false leaves failure handling to Glide, so get() then throws and
                    // the catch block below reports the same URL again. Stack traces are cut to
                    // 300 characters.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        SolarFrogProxy().apply {
                            extra("imageUrl", url)
                            extra("exception", e.toString())
                            extra("errorStack", e?.stackTraceToString()?.take(300) ?: "null")
                            log("/debug/CameraUtils/getBitmapFromUrlFailed")
                        }
                        return false
                    }

                    // Returning false lets Glide deliver the bitmap to the future that get() waits
                    // on.
                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .submit()
                .get()
        } catch (e: Exception) {
            SolarFrogProxy().apply {
                extra("imageUrl", url)
                extra("exception", e.toString())
                extra("errorStack", e.stackTraceToString().take(300))
                log("/debug/CameraUtils/getBitmapFromUrlFailed")
            }
            null
        }
    }

    /**
     * Returns the same instance when Build.MODEL exactly matches an entry in noRotateModels or
     * when degrees is 0. Otherwise it returns a new bitmap, whose width and height swap for 90 or
     * 270.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val model = Build.MODEL
        if (noRotateModels.contains(model)) {
            return bitmap
        }
        if (degrees == 0f) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /**
     * Writes JPEG at quality 90, replacing any existing file content, and returns a java.net.URI
     * rather than an Android Uri.
     */
    fun saveBitmapToFile(file: File, bitmap: Bitmap): URI {
        val outputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        outputStream.close()
        return file.toURI()
    }
}
