/*
 * In a new coroutine, scrolls the row toward the item after the selection, then reports the row's
 * scroll position and finally calls onTakePicture.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.solar.next.core.utils.getOdinDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class MultiControlBarScrollLauncher(
    private val scope: CoroutineScope,
    private val rowState: LazyListState,
    private val screenWidth: Int,
    private val updateMultiCompositionOffset: (Int, Int) -> Unit,
    private val onTakePicture: () -> Unit,
    private val cameraControlState: State<CheckCameraMultiUIState>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            if (cameraControlState.value.compositionList.isNotEmpty()) {
                // 将选中项的下一项滚动到屏幕中间附近
                val index = cameraControlState.value.selectedIndex + 1
                // The offset is -screenWidth/2 plus 33 passed through getOdinDp, so a screenWidth
                // of 1080 gives -540 plus that value.
                rowState.animateScrollToItem(
                    index,
                    -screenWidth / 2 + 33.getOdinDp(),
                )
            }
            // These are read after the suspending scroll ends, so the settled position is sent. An
            // empty list skips scrolling and sends the current position.
            val firstVisibleItemIndex = rowState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = rowState.firstVisibleItemScrollOffset
            updateMultiCompositionOffset(
                firstVisibleItemIndex,
                firstVisibleItemScrollOffset,
            )
            onTakePicture()
        }
    }
}
