/*
 * Immutable snapshot of the multi-composition camera screen, defaulting to no compositions, no
 * selection and index zero.
 */
package com.cytavel.android.odin.business.check.viewmodel

data class CheckCameraMultiUIState(
    val compositionList: List<CompositionItem> = emptyList(),
    val selectedComposition: CompositionItem? = null,
    val selectedIndex: Int = 0,
    val isPreviewExpend: Boolean = false,
    val updateTime: Long = System.currentTimeMillis(),
    val styleDesc: String = "",
    val needFocus: Boolean = false
)
