/*
 * Draws one row of a reorderable lazy list. The item at the index is wrapped in ReorderableItem
 * under the shared state, keyed by its uuid, and ImageReorderItem receives the item, the view
 * model and whether that row is being dragged.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

private class ImageReorderItemsContent(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val viewModel: CheckCameraViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list, and one outside items throws
        // IndexOutOfBoundsException.
        val item = items[index]
        scope.ReorderableItem(
            state, item.uuid,
        ) { itemIsDragging ->
            ImageReorderItem(
                item = item,
                viewModel = viewModel,
                isDragging = itemIsDragging
            )
        }
    }
}
