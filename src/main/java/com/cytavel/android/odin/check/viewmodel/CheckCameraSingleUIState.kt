/*
 * Immutable snapshot of the single-mode image list and preview expansion.
 */
package com.cytavel.android.odin.check.viewmodel

data class CheckCameraSingleUIState(
    val bitmapList: List<CheckPreviewItem> = emptyList(),
    val isPreviewExpend: Boolean = false,
)
