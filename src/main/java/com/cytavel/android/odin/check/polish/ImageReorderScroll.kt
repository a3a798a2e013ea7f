package com.cytavel.android.odin.check.polish

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

import com.cytavel.android.odin.check.ui.screenWidth
import com.cytavel.android.solar.next.core.utils.getDp2px

// Scrolls the list when its content, past the current scroll offset, is wider than the screen.
@Suppress("MagicNumber")
internal suspend fun scrollImageReorderToEnd(
    ppViewModel: PolishCameraViewModel,
    listState: LazyListState,
) {
    // Content width is 114dp per image plus 12dp, converted to px; for example, 3 images give
    // 354dp.
    val itemWidth = getDp2px(114 * ppViewModel.previewBitmap.size + 12)
    val spaceWidth = itemWidth - listState.firstVisibleItemScrollOffset
    // Scrolls only by the overflow past the screen edge, and not at all when the content fits.
    if (spaceWidth > screenWidth) {
        listState.animateScrollBy((spaceWidth - screenWidth).toFloat(), animationSpec = tween(durationMillis = 300))
    }
}
