/*
 * Animates the row so the item at selectedIndex + 1 ends up about half a screen from the row's
 * start.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.solar.next.core.utils.getOdinDp

internal suspend fun scrollRowToSelectedCenter(
    rowState: LazyListState,
    screenWidth: Int,
    uiState: State<CheckCameraMultiUIState>,
) {
    // A negative scrollOffset leaves the item that many pixels past the viewport start. With a
    // 1080 screenWidth, the offset is -540 plus getOdinDp(33).
    rowState.animateScrollToItem(
        uiState.value.selectedIndex + 1,
        -screenWidth / 2 + getOdinDp(33)
    )
}
