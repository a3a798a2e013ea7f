/*
 * Collects bitmap helpers for camera images: decoding bytes or a content URI at reduced size,
 * center-cropping to an aspect ratio, rotating by 90 degrees, saving, and counting cameras. Byte
 * decoding reads the bounds first and passes them to computeScale for a power-of-two sample size.
 * URI loading picks its target size with computeImageSize and then decodes through Glide. Both
 * decode paths prefer RGB_565.
 */
package com.cytavel.android.odin.check.camera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraManager
import android.net.Uri

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.vallenix.android.solar.log.L

import java.io.File
import java.io.FileOutputStream
import java.net.URI

import kotlin.math.floor
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.pow

object CameraUtils {
    /**
     * Keeps the whole short side and centers the cut on the long one; for example, 4000x3000 at
     * ratio 1.0 is wider than 1.0, so newWidth is 3000, startX is 500, and the rect is (500, 0,
     * 3500, 3000).
     */
    private fun calculateCropSizeAndPosition(
        width: Int,
        height: Int,
        aspectRatio: Float
    ): Rect = if (width.toFloat() / height.toFloat() > aspectRatio) {
        val newWidth = (height * aspectRatio).toInt()
        val startX = (width - newWidth) / 2
        Rect(startX, 0, startX + newWidth, 0 + height)
    } else {
        val newHeight = (width / aspectRatio).toInt()
        val startY = (height - newHeight) / 2
        Rect(0, startY, 0 + width, startY + newHeight)
    }

    private fun computeScale(options: BitmapFactory.Options, desiredSize: Int): Int {
        val srcWidth = options.outHeight
        val srcHeight = options.outWidth
        // With a desired size of 1280, a 6000-pixel side gives log2(6000/2560) ≈ 1.23, floored to
        // 1, so scale 2; a 2000-pixel side gives floor(-0.36) = -1, so 0.5 truncates to 0, which
        // BitmapFactory treats like 1.
        return if (srcWidth > desiredSize || srcHeight > desiredSize) {
            val widthRatio = log2(srcWidth.toDouble() / (desiredSize * 2.0))
            val heightRatio = log2(srcHeight.toDouble() / (desiredSize * 2.0))
            val ratio = floor(max(widthRatio, heightRatio)).toInt()
            2.0.pow(ratio.toDouble()).toInt()
        } else 1
    }

    fun byteArrayToBitmap(image: ByteArray, maxSize: Int = PAGE_QUERY_BITMAP_MAX_SIZE): Bitmap {
        val bitmapOptions = BitmapFactory.Options()
        // 这里先返回bitmap尺寸，缩放和采样设置，如果不做这一步，对于用户本地已经是拍好的大尺寸图，直接读取内存有OOM的风险
        bitmapOptions.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels; computeScale reads those fields next.
        BitmapFactory.decodeByteArray(image, 0, image.size, bitmapOptions)
        // 采样
        bitmapOptions.inSampleSize = computeScale(bitmapOptions, maxSize)
        // 内存空间可以被回收
        bitmapOptions.inPurgeable = true
        bitmapOptions.inInputShareable = true
        // Must be cleared before the second pass, or that decode would also return only bounds.
        bitmapOptions.inJustDecodeBounds = false
        // 如果图片不要求绝对的清晰度，可以选择Bitmap.Config.RGB_565格式（默认ARGB_8888），内存消耗可减半。实测图片效果肉眼看不出明显差异。
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        return BitmapFactory.decodeByteArray(image, 0, image.size, bitmapOptions)
    }

    fun computeImageSize(context: Context, sourceUri: Uri, maxWidth: Int): Pair<Int, Int> {
        var width: Int
        var height: Int

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val input = context.contentResolver.openInputStream(sourceUri)!!
        BitmapFactory.decodeStream(input, null, options)
        width = options.outWidth
        height = options.outHeight
        input.close()
        // Halves both sides until halving either would drop it below maxWidth; for example,
        // 4000x3000 with 1280 becomes 2000x1500 and then stops, because 1000 < 1280.
        while (true) {
            if (width / 2 < maxWidth || height / 2 < maxWidth) {
                break
            }
            width /= 2
            height /= 2
        }
        return Pair(width, height)
    }

    /**
     * The result has exactly desiredAspectRatio only up to integer truncation in
     * calculateCropSizeAndPosition.
     */
    fun cropBitmap(originalBitmap: Bitmap, desiredAspectRatio: Float): Bitmap {
        val cropRect = calculateCropSizeAndPosition(
            originalBitmap.width,
            originalBitmap.height,
            desiredAspectRatio
        )

        return Bitmap.createBitmap(
            originalBitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height()
        )
    }

    fun getBitmapFromUri(
        context: Context,
        source: Uri,
        maxWidth: Int = PAGE_QUERY_BITMAP_MAX_SIZE
    ): Bitmap? = try {
        val (desWidth, desHeight) = computeImageSize(context, source, maxWidth)
        // submit().get() blocks the calling thread until Glide finishes decoding; any failure,
        // including a stream that cannot be opened in computeImageSize, is logged and returns
        // null.
        Glide.with(context)
            .asBitmap()
            .format(DecodeFormat.PREFER_RGB_565)
            .override(desWidth, desHeight)
            .load("$source")
            .submit()
            .get()
    } catch (e: Exception) {
        L.d("CameraUtils", "getBitmapFromUri", e)
        null
    }

    fun getNumberOfCameras(context: Context): Int {
        val cameraManager = context
            .getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Returns 0 when the camera service throws, so callers cannot tell that case apart from a
        // device with no cameras.
        return try {
            cameraManager.cameraIdList.size
        } catch (e: Exception) {
            L.d("CameraUtils", "getNumberOfCameras", e)
            0
        }
    }

    fun rotateBitmapDegree90(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // A positive angle turns the image clockwise, so the returned bitmap has width and height
        // swapped.
        matrix.postRotate(90f)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }

    fun saveBitmapAsFile(imageFile: File, bitmap: Bitmap): URI {
        // 重新保存拍好的照片
        val stream = FileOutputStream(imageFile)
        // PNG is lossless, so the quality value 50 has no effect; any existing content of the file
        // is overwritten.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream)
        stream.close()
        return imageFile.toURI()
    }

    /**
     * The default size limit used by byteArrayToBitmap and getBitmapFromUri.
     */
    const val PAGE_QUERY_BITMAP_MAX_SIZE = 1280
}
