/*
 * Shared helpers for check images: an insertion-ordered OCRImageData map, an empty demo id map and
 * bitmap builders that redraw a resource at its decoded size, fill a blank bitmap, or draw a
 * fixed-size state placeholder with error icons and a retry prompt.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.OCRImageData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.OdinStateType

/**
 * Lazy builds the map on first access.
 */
internal val downloadImageUrlMap: MutableMap<String, OCRImageData> by lazy {
    LinkedHashMap<String, OCRImageData>()
}

internal val demoImageIdsMap: Map<String, Int> = emptyMap()

internal fun getOriginalBitmap(resId: Int): Bitmap {
    val options = BitmapFactory.Options()
    // A bounds-only decode reads the size without allocating pixels.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeResource(CoreDelegateHelper.application.instance.resources, resId, options)
    val imageWidth = options.outWidth
    val imageHeight = options.outHeight
    val resultDrawable = ContextCompat.getDrawable(CoreDelegateHelper.application.instance, resId)
    val resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565)
    val canvas = Canvas(resultBitmap)
    resultDrawable?.setBounds(0, 0, imageWidth, imageHeight)
    // The drawable is stretched over the whole bitmap; if it is null, the bitmap stays blank.
    resultDrawable?.draw(canvas)
    return resultBitmap
}

internal fun createMarginBitmap(width: Int, height: Int): Bitmap {
    // RGB_565 has no alpha channel and uses two bytes per pixel.
    val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    val canvas = Canvas(resultBitmap)
    canvas.drawColor(-1315861)
    return resultBitmap
}

internal fun createStateBitmap(state: OdinStateType): Bitmap {
    // All hard-coded bounds and text positions below are in this 1080x1296 pixel space.
    val imageWidth = 1080
    val imageHeight = 1296
    val resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565)

    val canvas = Canvas(resultBitmap)
    canvas.drawColor(-1315861)
    // Every other state yields only the filled canvas.
    if (state == OdinStateType.ERROR) {
        // degrade pic resource
        val resultDrawable = ContextCompat.getDrawable(CoreDelegateHelper.application.instance, R.drawable.odin_check_result_stateview_error)
        // A 287x289 icon centered near x 541.
        resultDrawable?.setBounds(398, 440, 685, 729)
        resultDrawable?.draw(canvas)

        val retryDrawable = ContextCompat.getDrawable(CoreDelegateHelper.application.instance, R.drawable.odin_check_result_redo)
        // A 58-pixel square retry icon sits left of the prompt text.
        retryDrawable?.setBounds(158, 774, 216, 832)
        retryDrawable?.draw(canvas)

        val paint = Paint()
        paint.color = -10855681

        paint.textSize = 40f
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        // With CENTER alignment, x 581 is the text's midpoint and y 817 its baseline.
        canvas.drawText("抱歉，批改结果显示异常，请点击重试", 581.0f, 817.0f, paint)
    }
    return resultBitmap
}
