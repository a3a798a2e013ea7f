/*
 * Immutable screen state for the multi-composition camera check; updateTime defaults to the
 * construction time, so a newly built instance gets a fresh timestamp.
 */
package com.cytavel.android.odin.check.viewmodel

data class CheckCameraMultiUIState(
    val compositionList: List<CompositionItem> = emptyList(),
    val selectedComposition: CompositionItem? = null,
    val selectedIndex: Int = 0,
    val isPreviewExpend: Boolean = false,
    val updateTime: Long = System.currentTimeMillis(),
    val styleDesc: String = "",
    val needFocus: Boolean = false
)
