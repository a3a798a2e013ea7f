/*
 * Maps a list index to the given key function's result for the item at that index.
 */
package com.cytavel.android.odin.check.polish

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem

internal class ImageReorderKeyLambda(
    private val key: (CheckPreviewItem) -> Any,
    private val items: List<CheckPreviewItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
