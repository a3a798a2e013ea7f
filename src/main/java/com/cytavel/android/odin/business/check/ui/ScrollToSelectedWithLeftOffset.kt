package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.core.utils.getOdinDp

/**
 * Animates the row to the item after the selected one, offset by the negative screen width
 * plus two 66dp steps and 20dp.
 */
internal suspend fun scrollToSelectedWithLeftOffset(
    rowState: LazyListState,
    screenWidth: Int,
    uiState: State<CheckCameraMultiUIState>,
) {
    // Example: 1080px wide at 3px per dp gives 396 - 1080 + 60 = -624px, a negative offset.
    val offset =
        getOdinDp(66) * 2 - screenWidth + getOdinDp(20)
    rowState.animateScrollToItem(
        index = uiState.value.selectedIndex + 1,
        scrollOffset = offset,
    )
}
