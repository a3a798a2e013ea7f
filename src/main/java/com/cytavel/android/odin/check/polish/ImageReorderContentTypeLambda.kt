/*
 * Turns an item-based content type function into an index-based one by looking the item up in the
 * list.
 */
package com.cytavel.android.odin.check.polish

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem

internal class ImageReorderContentTypeLambda(
    private val contentType: (CheckPreviewItem) -> Any?,
    private val items: List<CheckPreviewItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
