/*
 * Draws one entry of a reorderable image list: for the given index it wraps ImageReorderItem in
 * ReorderableItem, keyed by the item's uuid, and passes the drag flag down.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

class ImageReorderItemsBlock(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val viewModel: CheckCameraViewModel
) : @Composable LazyItemScope.(Int) -> Unit {
    
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, so the list's item count has to come from this same
        // list.
        val item = items[index]
        org.burnoutcrew.reorderable.ReorderableItem(state, item.uuid) { isDragging ->
            ImageReorderItem(
                item = item,
                viewModel = viewModel,
                isDragging = isDragging,
            )
        }
    }
}
