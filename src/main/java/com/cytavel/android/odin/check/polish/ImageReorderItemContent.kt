/*
 * Renders one row of a reorderable lazy list by looking up the item at the index and wrapping
 * ImageReorderItem in a ReorderableItem.
 */
package com.cytavel.android.odin.check.polish

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

internal class ImageReorderItemContent(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val ppViewModel: PolishCameraViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The item's uuid is the key, so the drag state follows the item rather than its index as
        // rows move.
        org.burnoutcrew.reorderable.ReorderableItem(state, item.uuid) {
            // The lambda's argument is the library's dragging flag, passed on so the row can draw
            // itself while dragged.
            ImageReorderItem(item, ppViewModel, isDragging = it)
        }
    }
}
