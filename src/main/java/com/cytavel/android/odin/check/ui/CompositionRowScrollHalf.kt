package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.solar.next.core.utils.getOdinDp

/**
 * A negative offset starts the target half a screen in, less getOdinDp(33), which centres an item
 * getOdinDp(66) wide.
 */
suspend fun scrollCompositionRowHalf(
    rowState: LazyListState,
    screenWidth: Int,
    uiState: State<CheckCameraMultiUIState>,
) {
    // Scroll so the item after the selected one lands in the middle of the row
    rowState.animateScrollToItem(
        uiState.value.selectedIndex + 1,
        -screenWidth / 2 + getOdinDp(33)
    )
}
