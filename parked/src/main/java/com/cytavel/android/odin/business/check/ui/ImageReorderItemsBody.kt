/*
 * Renders one row of a reorderable lazy list by index, wrapping the preview item in a
 * ReorderableItem bound to the shared reorder state.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

class ImageReorderItemsBody(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val viewModel: CheckCameraViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke(idx: Int) {
        // Throws IndexOutOfBoundsException when idx is outside items.
        val item = items[idx]
        ReorderableItem(
            state = state,
            key = item.uuid,
            content = { isDragging ->
                ImageReorderItemContent(item = item, viewModel = viewModel)(this, isDragging)
            },
        )
    }
}
