/*
 * Renders one entry of a reorderable image list. It looks up the item by index and wraps its
 * ImageReorderItem in a ReorderableItem keyed by the item's uuid. The ReorderableItem passes the
 * dragging flag down to the image.
 */
package com.cytavel.android.odin.check.polish

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

private class ImageReorderListItemContent(
    private val items: List<CheckPreviewItem>,
    private val state: ReorderableLazyListState,
    private val viewModel: PolishCameraViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        org.burnoutcrew.reorderable.ReorderableItem(state, item.uuid) { isDragging ->
            ImageReorderItem(item, viewModel, isDragging = isDragging)
        }
    }
}
