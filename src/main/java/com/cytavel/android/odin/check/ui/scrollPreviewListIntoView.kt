/*
 * Scrolls the preview row by the width that its estimated content exceeds screenWidth, using a
 * 300ms tween, and does nothing when the content fits.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.solar.next.core.utils.getDp2px

/**
 * 预览列表内容超出屏幕宽度时，滑动使列表末尾进入视图
 * */
private suspend fun scrollPreviewListIntoView(viewModel: CheckCameraViewModel, listState: LazyListState) {
    val previewBitmap = viewModel.previewBitmap
    // The estimate is getDp2px(count * 114 + 12) minus the first visible item's scroll offset. For
    // example, 3 bitmaps pass 354 to getDp2px.
    val distance =
        getDp2px(previewBitmap.size * 114 + 12) - listState.firstVisibleItemScrollOffset
    if (distance > screenWidth) {
        // 300ms 缓动动画
        listState.animateScrollBy(
            (distance - screenWidth).toFloat(),
            tween(
                durationMillis = 300
            )
        )
    }
}
