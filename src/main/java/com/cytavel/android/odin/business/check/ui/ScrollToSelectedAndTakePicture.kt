/*
 * Prepares the thumbnail row before a picture is taken. When compositionList has entries, it
 * scrolls the row to the item after selectedIndex. It then reports the row's position and only
 * after that calls onTakePicture.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.core.utils.getOdinDp

internal suspend fun scrollToSelectedAndTakePicture(
    rowState: LazyListState,
    screenWidth: Int,
    updateMultiCompositionOffset: (Int, Int) -> Unit,
    onTakePicture: () -> Unit,
    cameraControlState: State<CheckCameraMultiUIState>,
) {
    if (cameraControlState.value.compositionList.isNotEmpty()) {
        // 滚动到缩略图
        val index = cameraControlState.value.selectedIndex + 1
        // With screenWidth 1080 this is -540 plus getOdinDp(33).
        val offset = -screenWidth / 2 + getOdinDp(33)
        rowState.animateScrollToItem(index, offset)
    }
    // The scroll call suspends until it finishes, so this reads the final position. With an empty
    // list it reads the current position.
    val firstVisibleItemIndex = rowState.firstVisibleItemIndex
    val firstVisibleItemScrollOffset = rowState.firstVisibleItemScrollOffset
    updateMultiCompositionOffset(firstVisibleItemIndex, firstVisibleItemScrollOffset)
    onTakePicture()
}
