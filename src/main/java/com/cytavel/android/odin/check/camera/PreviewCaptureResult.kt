/*
 * Holds a captured preview bitmap with its timestamp, conversion duration, index and result-queue
 * flag.
 */
package com.cytavel.android.odin.check.camera

import android.graphics.Bitmap

class PreviewCaptureResult(
    val timestamp: Long,
    val bitmap: Bitmap,
    val duration: Long = 0,
    var bitmapInResultQueue: Boolean = false,
    val index: Long
)
