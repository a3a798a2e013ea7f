/*
 * Maps a list index to the content type of the item there through the supplied selector; an index
 * outside items throws.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

private class ImageReorderContentTypeAt(
    private val contentType: (CheckPreviewItem) -> Any?,
    private val items: List<CheckPreviewItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
