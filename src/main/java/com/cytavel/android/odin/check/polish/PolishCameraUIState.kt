/*
 * Immutable UI state holding preview items and whether the preview is expanded.
 */
package com.cytavel.android.odin.check.polish

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem

data class PolishCameraUIState(
    val bitmapList: List<CheckPreviewItem> = emptyList(),
    val isPreviewExpend: Boolean = false,
)
