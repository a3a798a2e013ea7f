/*
 * Extensions on Bitmap: one copies every pixel into a flat array, the other scales a bitmap to fit
 * a square and centres it, keeping its aspect ratio.
 */
package com.bramenia.android.vgo.paprika.layout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

fun Bitmap.getAllPixels(): IntArray {
    val allPixels = IntArray(width * height)
    // Pixels are row-major ARGB ints with stride width, so pixel (x, y) sits at index y * width +
    // x.
    getPixels(allPixels, 0, width, 0, 0, width, height)
    return allPixels
}

fun Bitmap.resizeWithPadTo(size: Int): Bitmap {
    val scale = size.toFloat() / kotlin.math.max(this.width, this.height).toFloat()
    val rw = (this.width * scale).toInt()
    val rh = (this.height * scale).toInt()
    val matrix = Matrix()
    // Uses the truncated rw and rh rather than scale, so the drawn size matches the centring
    // offsets: 200x100 at size 100 gives 100x50 with transX 0 and transY 25.
    matrix.postScale(rw.toFloat() / this.width, rh.toFloat() / this.height)
    val transY = (size - rh) / 2
    val transX = (size - rw) / 2
    val toReturn = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    Canvas(toReturn).run {
        translate(0f + transX, 0f + transY)
        drawBitmap(this@resizeWithPadTo, matrix, null)
    }
    return toReturn
}
