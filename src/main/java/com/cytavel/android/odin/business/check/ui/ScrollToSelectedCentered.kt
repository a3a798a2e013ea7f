package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.core.utils.getOdinDp

/**
 * Animates the row to the item after the selected one, offset by half the screen width minus 33dp.
 */
internal suspend fun scrollToSelectedCentered(
    rowState: LazyListState,
    screenWidth: Int,
    uiState: State<CheckCameraMultiUIState>,
) {
    // Unary minus binds first. Example: 1080px at 3px per dp gives -540 + 99 = -441px.
    val offset = -screenWidth / 2 + getOdinDp(33)
    rowState.animateScrollToItem(
        index = uiState.value.selectedIndex + 1,
        scrollOffset = offset,
    )
}
