package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.solar.next.core.utils.getOdinDp

/**
 * A negative offset puts the target item's start that far from the row's start. This leaves two
 * getOdinDp(66) widths plus getOdinDp(20) before the right edge.
 */
suspend fun scrollCompositionRowWide(
    rowState: LazyListState,
    screenWidth: Int,
    uiState: State<CheckCameraMultiUIState>,
) {
    // Scroll so the item after the selected one lands near the right edge of the row
    rowState.animateScrollToItem(
        uiState.value.selectedIndex + 1,
        -screenWidth + getOdinDp(66) * 2 + getOdinDp(20)
    )
}
