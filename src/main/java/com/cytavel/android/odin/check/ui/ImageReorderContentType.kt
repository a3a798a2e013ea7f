/*
 * Adapts a per-item content type function to the index-based form lazy lists take, looking items
 * up by position.
 */
package com.cytavel.android.odin.check.ui

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem

class ImageReorderContentType(
    private val contentType: (CheckPreviewItem) -> Any?,
    private val items: List<CheckPreviewItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
