/*
 * Top-level helpers, exposed to Java as CheckImageDownloaderKt, that build placeholder bitmaps for
 * check images and redraw drawable resources at their decoded size. createStateBitmap paints a
 * fixed 1080x1296 grey canvas; for the error state only, it adds an error icon, a retry icon and a
 * centred message, and every other state gets the plain grey canvas. getOriginalBitmap measures a
 * resource's pixel size without decoding its pixels, then draws the drawable into a bitmap of
 * exactly that size.
 */
@file:JvmName("CheckImageDownloaderKt")

package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.data.OCRImageData
import com.cytavel.android.odin.core.utils.OdinStateType

/**
 * Pairs two fixed image ids with bundled sample drawables.
 */
val demoImageIdsMap = mapOf("a80e2fe110f044a5a8826216e3d4f8e0" to R.drawable.checkresult_sample1_redress,
    "aad1cf9aae784a8b9a158c1f5d3aa1b4" to R.drawable.checkresult_sample2_redress)

/**
 * Created on first access. The synchronized wrapper serializes each single call, but iterating the
 * map still needs a lock on it.
 */
internal val downloadImageUrlMap by lazy { java.util.Collections.synchronizedMap(mutableMapOf<String, OCRImageData>()) }

fun createStateBitmap(state: OdinStateType): Bitmap {
    // RGB_565 stores two bytes per pixel, so each placeholder takes 1080 * 1296 * 2 = 2,799,360
    // bytes.
    val bitmap = Bitmap.createBitmap(1080, 1296, Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    canvas.drawColor(0xffebebeb.toInt())

    if (state == OdinStateType.ERROR) {
        val errorDrawable =
            ContextCompat.getDrawable(OdinApplication.instance, R.drawable.stateview_error)
        errorDrawable?.setBounds(398, 440, 685, 729)
        errorDrawable?.draw(canvas)

        val retryDrawable =
            ContextCompat.getDrawable(OdinApplication.instance, com.cytavel.android.odin.check.R.drawable.odin_check_result_redo)
        retryDrawable?.setBounds(158, 774, 216, 832)
        retryDrawable?.draw(canvas)

        val errorPaint = Paint()
        errorPaint.color = 0xff5a5aff.toInt()
        errorPaint.textSize = 40f
        errorPaint.style = Paint.Style.FILL
        errorPaint.isAntiAlias = true
        errorPaint.textAlign = Paint.Align.CENTER
        // With CENTER alignment the text is centred on x=581, to the right of the retry icon drawn
        // at x 158 to 216.
        canvas.drawText("抱歉，批改结果显示异常，请点击重试", 581f, 817f, errorPaint)
    }
    return bitmap
}

fun getOriginalBitmap(resId: Int): Bitmap {
    val opts = BitmapFactory.Options()
    // Decode only the bounds to learn the resource's intrinsic size
    opts.inJustDecodeBounds = true
    // In bounds-only mode no pixels are allocated; only outWidth and outHeight are filled, already
    // scaled for the resource's density.
    BitmapFactory.decodeResource(OdinApplication.instance.resources, resId, opts)
    val bmp = Bitmap.createBitmap(
        opts.outWidth,
        opts.outHeight,
        Bitmap.Config.RGB_565
    )
    val drawable = ContextCompat.getDrawable(OdinApplication.instance, resId)
    val canvas = Canvas(bmp)
    drawable?.setBounds(0, 0, opts.outWidth, opts.outHeight)
    drawable?.draw(canvas)
    return bmp
}
