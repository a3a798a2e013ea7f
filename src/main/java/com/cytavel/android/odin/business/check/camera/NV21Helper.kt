/*
 * Converts an NV21 frame of the given width and height into an RGB Bitmap through the RenderScript
 * Toolkit.
 */
package com.cytavel.android.odin.business.check.camera

import android.graphics.Bitmap
import com.google.android.renderscript.Toolkit
import com.google.android.renderscript.YuvFormat

object NV21Helper {
    fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap{
        return Toolkit.yuvToRgbBitmap(nv21, width, height, YuvFormat.NV21)
    }
}
