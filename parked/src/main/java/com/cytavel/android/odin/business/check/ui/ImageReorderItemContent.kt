/*
 * Adapts one preview item and the camera view model into content for a reorderable box: invoking
 * it with the box scope and a drag flag draws ImageReorderItem with that flag.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

class ImageReorderItemContent(
    private val item: CheckPreviewItem,
    private val viewModel: CheckCameraViewModel,
) {
    @Composable
    operator fun invoke(scope: BoxScope, isDragging: Boolean) {
        ImageReorderItem(item = item, viewModel = viewModel, isDragging = isDragging)
    }
}
