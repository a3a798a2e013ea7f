/*
 * Animates the row to item selectedIndex + 1, placing it nearly a full screenWidth from the row's
 * start.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.solar.next.core.utils.getOdinDp

internal suspend fun scrollRowToSelectedLeft(
    rowState: LazyListState,
    screenWidth: Int,
    uiState: State<CheckCameraMultiUIState>,
) {
    // The item stays screenWidth minus 2 × getOdinDp(66) and getOdinDp(20) pixels from the
    // viewport start.
    rowState.animateScrollToItem(
        uiState.value.selectedIndex + 1,
        -screenWidth + getOdinDp(66) * 2 + getOdinDp(20)
    )
}
