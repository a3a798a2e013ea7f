/*
 * Immutable camera control bar state; defaults give no preview items, size zero and both flags
 * false.
 */
package com.cytavel.android.odin.business.check.viewmodel

data class CheckCameraControlBarUIState(
    val bitmapList: List<CheckPreviewItem> = listOf(),
    val bitmapSize: Int = 0,
    val isPreviewExpend: Boolean = false,
    val isExampleShow: Boolean = false
)
