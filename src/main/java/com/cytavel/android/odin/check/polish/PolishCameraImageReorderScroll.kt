package com.cytavel.android.odin.check.polish

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import com.cytavel.android.odin.check.ui.screenWidth
import com.cytavel.android.solar.next.core.utils.getDp2px

// Scrolls the list so that its end is visible when it extends past the screen width.
@Suppress("MagicNumber")
internal suspend fun LazyListState.scrollToLatestPreview(viewModel: PolishCameraViewModel) {
    // The width is 114dp per preview plus 12dp. For example, 3 previews give 354dp, which is then
    // converted to pixels.
    val imageReorderListWidth = getDp2px(viewModel.previewBitmap.size * 114 + 12)

    val distance = imageReorderListWidth - firstVisibleItemScrollOffset

    // Only the overflow past the screen width is scrolled, so short lists stay still.
    if (distance > screenWidth) {
        animateScrollBy((distance - screenWidth).toFloat(), tween(300))
    }
}
