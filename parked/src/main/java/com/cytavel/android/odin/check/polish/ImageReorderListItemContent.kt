package com.cytavel.android.odin.check.polish

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.solar.next.compose.ui.reorderlist.ReorderableItem
import com.cytavel.android.solar.next.compose.ui.reorderlist.ReorderableLazyListState

/**
 * Draws the item at index as a reorderable item keyed by its uuid, so uuids must be unique within
 * items. The index must be a valid position in items.
 */
private class ImageReorderListItemContent(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val viewModel: PolishCameraViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        com.cytavel.android.solar.next.compose.ui.reorderlist.ReorderableItem(state, item.uuid) { isDragging ->
            ImageReorderItem(item, viewModel, isDragging = isDragging)
        }
    }
}
