/*
 * Screen state for custom style capture; currentBitmap stays null until a photo is taken and again
 * after a retake.
 */
package com.cytavel.android.odin.business.check.viewmodel

import android.graphics.Bitmap

data class CustomStyleUIState(
    val currentBitmap: Bitmap? = null,
)
