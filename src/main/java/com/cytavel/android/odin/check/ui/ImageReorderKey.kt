/*
 * Maps an index to its item's key. Lazy lists need these keys to be unique across items.
 */
package com.cytavel.android.odin.check.ui

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem

class ImageReorderKey(
    private val key: (CheckPreviewItem) -> Any,
    private val items: List<CheckPreviewItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
