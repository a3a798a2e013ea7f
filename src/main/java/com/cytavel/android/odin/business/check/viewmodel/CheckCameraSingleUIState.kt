/*
 * Immutable single-camera screen state: captured items plus preview-expanded and example-visible
 * flags.
 */
package com.cytavel.android.odin.business.check.viewmodel

data class CheckCameraSingleUIState(
    val bitmapList: List<CheckPreviewItem> = emptyList(),
    val isPreviewExpend: Boolean = false,
    val isExampleShow: Boolean = false
)
