/*
 * Maps a list index to the key of the item at that index, using the supplied key selector.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

private class ImageReorderKeyAt(
    private val key: (CheckPreviewItem) -> Any,
    private val items: List<CheckPreviewItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
