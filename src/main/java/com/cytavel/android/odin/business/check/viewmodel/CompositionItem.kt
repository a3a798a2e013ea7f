/*
 * One composition: a group of preview items, plus a selection flag.
 */
package com.cytavel.android.odin.business.check.viewmodel

data class CompositionItem(
    val bitmapList: MutableList<CheckPreviewItem> = mutableListOf(),
    var selected: Boolean = false
)
