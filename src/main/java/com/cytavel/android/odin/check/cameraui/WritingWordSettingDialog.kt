/*
 * Shows a word-count picker as a fragment dialog with Compose content. WritingWordSettingDialogApp
 * owns the isEnter flag that slides the panel in and out. WordCountSettingPage lays out the header
 * and a three-column grid, and CameraWordItem draws each cell. Any cancel or pick first clears
 * isEnter so the panel slides away, then reaches the fragment's onCancel or onConfirm, which
 * dismiss the fragment half a second later.
 */
package com.cytavel.android.odin.check.cameraui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.WritingWordCount
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.utils.getOdinDp
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

class WritingWordSettingDialog : DialogFragment() {
    /**
     * Id of the preselected count, read when the content composes; it is not Compose state, so set
     * it before the dialog is shown.
     */
    var selectId = 0

    /**
     * Both callbacks default to no-ops and run before the dismiss is scheduled.
     */
    var onCancel: () -> Unit = {}
    var onConfirm: (WritingWordCount) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setNavigationBar(requireDialog().window, false, false)
        return ComposeView(requireContext()).also { view ->
            view.setContent {
                WritingWordSettingDialogApp(
                    selectId,
                    {
                        onCancel.invoke()
                        // Dismissal waits 500 ms so the slide-out started by isEnter turning false
                        // can play; the state-loss variant avoids an exception if the host state
                        // was already saved.
                        view.postDelayed({ dismissAllowingStateLoss() }, 500)
                    },
                    {
                        onConfirm.invoke(it)
                        view.postDelayed({ dismissAllowingStateLoss() }, 500)
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Back presses and outside touches don't close the dialog; closing happens only through
        // the Compose cancel and confirm paths.
        isCancelable = false
    }
    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}

/**
 * Draws one word-count cell; it needs the RowScope for weight, so three cells share a row evenly,
 * and a tap hands the count straight to onSelect.
 */
@Composable
private fun CameraWordItem(
    scope: RowScope,
    count: WritingWordCount,
    currentSelectId: Int,
    onSelect: (WritingWordCount) -> Unit = {}
) {
    // The cell whose id equals currentSelectId is drawn lighter grey to mark the current choice.
    val itemColor = if (count.id == currentSelectId) {
        Color(0xFFA1A1A1)
    } else Color(0xFF333333)
    scope.run {
        // Padding comes before background, so each cell's grey fill is inset 8dp on both sides,
        // leaving gaps between cells.
        Box(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .padding(horizontal = 8.dp)
                .background(itemColor, RoundedCornerShape(8.dp))
                .noRippleClickable {
                    onSelect(count)
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = count.name,
                color = Color.White,
                fontSize = getOdinSp(14),
            )
        }
    }
}


/**
 * Lays out the top panel: a status bar gap, a header with cancel and title, then
 * WritingWordCount.defaultList in rows of three.
 */
@Composable
internal fun WordCountSettingPage(
    scope: BoxScope,
    currentSelectId: Int,
    onCancel: () -> Unit,
    onConfirm: (WritingWordCount) -> Unit
) {
    val defaultList = WritingWordCount.defaultList
    scope.run {
        // The panel is aligned to the top of the host Box and has rounded bottom corners, so it
        // hangs from the screen top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .background(
                    color = Color(0xCC000000),
                    shape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            StatusBarSpacer()
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "取消",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(alignment = Alignment.CenterStart)
                        .noRippleClickable {
                            onCancel()
                        },
                    color = Color.White,
                    fontSize = getOdinSp(14),
                )
                Text(
                    text = "选择字数",
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 24.dp)
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = getOdinSp(16),
                )
            }
            // For 7 counts, chunked(3) gives rows of 3, 3 and 1. Only the last row, index 2, gets
            // 20dp bottom padding, and it gets two weighted spacers so its single cell keeps a
            // third of the width.
            defaultList.chunked(3).forEachIndexed { index, list ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 8.dp,
                            end = 8.dp,
                            bottom = if (index == defaultList.chunked(3).lastIndex) 20.dp else 12.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                ) {
                    list.forEach {
                        // Choosing a cell confirms at once; there is no separate confirm button.
                        CameraWordItem(this, it, currentSelectId, onConfirm)
                    }
                    // Fill the remaining cells of an incomplete row
                    repeat(3 - list.size) {
                        Spacer(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 8.dp)
                        )
                    }
                }
            }
        }
    }

}

@Composable
fun WritingWordSettingDialogApp(
    currentSelectId: Int, onCancel: () -> Unit,
    onConfirm: (WritingWordCount) -> Unit
) {

    // isEnter starts false, and the one-shot LaunchedEffect sets it true after the first
    // composition. AnimatedVisibility therefore sees a change and slides the panel in from above
    // by its full height.
    var isEnter by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        isEnter = true
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // A tap lower than 234 odin-dp cancels; the isEnter check stops repeat taps during
                // the exit animation from cancelling twice.
                detectTapGestures(onTap = {
                    if (isEnter && it.y > 234.getOdinDp()) {
                        isEnter = false
                        onCancel()
                    }
                })
            },
    ) {
        AnimatedVisibility(
            visible = isEnter,
            enter = slideInVertically(initialOffsetY = { it -> -it }),
            exit = slideOutVertically(targetOffsetY = { it -> -it })
        ) {
            // Both wrappers clear isEnter first to start the slide-out, then call the outer
            // callback, which schedules the dismiss.
            WordCountSettingPage(
                scope = this@Box,
                currentSelectId = currentSelectId,
                onCancel = {
                    isEnter = false
                    onCancel()
                },
                onConfirm = {
                    isEnter = false
                    onConfirm(it)
                }
            )
        }

    }
}
