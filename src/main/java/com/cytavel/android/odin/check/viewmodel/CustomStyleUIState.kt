/*
 * Camera screen state; currentBitmap is null while no photo is held.
 */
package com.cytavel.android.odin.check.viewmodel

import android.graphics.Bitmap

data class CustomStyleUIState(
    val currentBitmap: Bitmap? = null,
)
