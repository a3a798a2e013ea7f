/*
 * Groups preview images with a selected flag; copies share one list.
 */
package com.cytavel.android.odin.check.viewmodel

data class CompositionItem(
    val bitmapList: MutableList<CheckPreviewItem> = mutableListOf(),
    var selected: Boolean = false,
)
