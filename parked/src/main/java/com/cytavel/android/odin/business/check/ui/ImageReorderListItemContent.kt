/*
 * Renders one entry of a drag-to-reorder image list: for a given index it takes that
 * CheckPreviewItem from items and draws ImageReorderItem inside a ReorderableItem, passing along
 * whether the entry is being dragged.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

internal class ImageReorderListItemContent(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val viewModel: CheckCameraViewModel,
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or this throws.
        val item = items[index]
        with(scope) {
            // The item's uuid is the key ReorderableItem uses to tie this entry to state.
            ReorderableItem(state, item.uuid) { isDragging ->
                ImageReorderItem(item, viewModel, isDragging = isDragging)
            }
        }
    }
}
