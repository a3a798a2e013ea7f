/*
 * Gives a lazy list the key for an index by applying key to the item at that index.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

internal class ImageReorderItemKey(
    private val key: (item: CheckPreviewItem) -> Any,
    private val items: List<CheckPreviewItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
