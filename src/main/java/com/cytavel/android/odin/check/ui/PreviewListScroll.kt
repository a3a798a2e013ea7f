/*
 * Scrolls the preview list forward when the end of its bitmaps would pass screenWidth.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.solar.next.core.utils.getDp2px

// File-private, like the same function in scrollPreviewListIntoView.kt, so the two do not clash.
private suspend fun scrollPreviewListIntoView(
    viewModel: CheckCameraViewModel,
    listState: LazyListState,
) {
    val bitmapCount = viewModel.previewBitmap.size
    // Passes 12 plus 114 per bitmap to getDp2px, so two bitmaps give getDp2px(240), then subtracts
    // the first visible item's scroll offset.
    val scrollPosition = getDp2px(12 + bitmapCount * 114) - listState.firstVisibleItemScrollOffset
    if (scrollPosition > screenWidth) {
        // Scrolls by only the excess over screenWidth, over 300 ms.
        listState.animateScrollBy(
            (scrollPosition - screenWidth).toFloat(),
            animationSpec = tween(300),
        )
    }
}
