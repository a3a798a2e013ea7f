/*
 * Immutable snapshot of the camera screen, holding the captured bitmap or null when none.
 */
package com.cytavel.android.odin.check.engcheck

import android.graphics.Bitmap

data class EnglishCheckCameraUIState(
    val currentBitmap: Bitmap? = null,
)
