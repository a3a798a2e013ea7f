/*
 * Shows a landscape word-count picker as a full-window dialog whose panel slides down from the
 * top, built in Compose inside a DialogFragment. The fragment passes selectId and two owner
 * callbacks into the composable tree. Picking a cell or tapping cancel hides the panel by clearing
 * isEnter, calls the owner's callback, then dismisses the fragment after 500 ms. The grid lays
 * entries out seven per row.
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
import com.cytavel.android.solar.next.core.utils.odinDp
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

/**
 * 书写字数设置 Dialog (横屏展示)
 */
class WritingWordSettingDialogLand : DialogFragment() {

    /**
     * Owner callbacks, no-ops by default; they are looked up at tap time, so they can be assigned
     * any time before the user acts.
     */
    var onConfirm: (WritingWordCount) -> Unit = {}
    var onCancel: () -> Unit = {}
    /**
     * Id of the entry to highlight; it is read when the content first composes, and as a plain
     * field a later change does not redraw the grid.
     */
    var selectId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setNavigationBar(requireDialog().window, false, false)
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            WritingWordSettingDialogAppLand(selectId, {
                onCancel()
                // Dismiss a little later so the callback's UI work can settle first
                composeView.postDelayed({ dismissAllowingStateLoss() }, 500L)
            }, { composition ->
                onConfirm(composition)
                // Same delay on the confirm path; isEnter is already false here, so the slide-out
                // can play before the window goes.
                composeView.postDelayed({ dismissAllowingStateLoss() }, 500L)
            })
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Back press and outside touches do not close the window, so the only exits are the
        // Compose cancel and select paths, which run the exit animation.
        isCancelable = false
    }

    override fun getTheme(): Int = R.style.Theme_Dialog
}

@Composable
fun WritingWordSettingDialogAppLand(
    currentSelectId: Int,
    onCancel: () -> Unit,
    onConfirm: (WritingWordCount) -> Unit
) {
    // Starts false and is flipped in the first effect so AnimatedVisibility sees a change and
    // plays the slide-in; clearing it again plays the slide-out.
    var isEnter by remember { mutableStateOf(false) }

    LaunchedEffect(key1 = Unit) {
        isEnter = true
    }

    // The pointer handler comes after the end padding, so taps in the 158 dp end strip are not
    // seen here.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 158.dp)
            .pointerInput(Unit) {
                // Taps below the panel dismiss the dialog
                detectTapGestures(onTap = {
                    if (isEnter && it.y > 234.odinDp) {
                        // The isEnter check stops repeat taps during the exit from calling
                        // onCancel again.
                        isEnter = false
                        onCancel()
                    }
                })
            }
    ) {
        // Offsets of minus the full height bring the panel in from above the top edge and take it
        // out the same way.
        AnimatedVisibility(
            visible = isEnter,
            enter = slideInVertically(initialOffsetY = { fullHeight -> -fullHeight }),
            exit = slideOutVertically(targetOffsetY = { fullHeight -> -fullHeight })
        ) {
            // Both paths hide the panel before handing off, so the fragment's delayed dismiss
            // follows the animation.
            WordCountSettingPage(
                selectedWritingWordCount = currentSelectId,
                onCancel = { isEnter = false; onCancel() },
                onConfirm = { it: WritingWordCount -> isEnter = false; onConfirm(it) }
            )
        }
    }
}

@Composable
private fun BoxScope.WordCountSettingPage(
    selectedWritingWordCount: Int,
    onCancel: () -> Unit,
    onConfirm: (WritingWordCount) -> Unit
) {
    val wordCountList = WritingWordCount.defaultList
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.TopCenter)
            .background(
                color = Color(0xCC000000),
                shape = RoundedCornerShape(
                    bottomEnd = 12.dp,
                    bottomStart = 12.dp
                )
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // The panel is anchored at the top, so this keeps its header clear of the status bar area.
        StatusBarSpacer()
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "取消",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterStart)
                    .noRippleClickable { onCancel() },
                color = Color.White,
                fontSize = 14.odinSp
            )
            Text(
                text = "选择字数",
                color = Color.White,
                fontSize = 16.odinSp,
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 24.dp)
                    .align(Alignment.Center)
            )
        }

        // Seven cells per row: ten entries give rows of 7 and 3, and an empty list gives no rows.
        val listData = wordCountList.chunked(7)
        listData.forEachIndexed { rowIndex, list ->
            val lastRowIndex = listData.lastIndex
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        end = 8.dp,
                        bottom = if (rowIndex == lastRowIndex) 20.dp else 12.dp
                    ),
                horizontalArrangement = Arrangement.Start
            ) {
                list.forEach { item ->
                    CameraWordItem(item, selectedWritingWordCount, onConfirm)
                }
                // Pads a short row with weighted spacers so each cell keeps a seventh of the
                // width; a 3-item row gets 4 spacers and its items stay in the left columns.
                repeat(7 - list.size) {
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

/**
 * One weighted cell, drawn lighter when its id equals the selected id; a tap reports it at once,
 * so choosing an entry also confirms and closes the dialog.
 */
@Composable
private fun RowScope.CameraWordItem(
    count: WritingWordCount,
    selectedWritingWordCount: Int,
    onSelect: (WritingWordCount) -> Unit = {}
) {
    Box(
        modifier = Modifier
            .height(40.dp)
            .weight(1f)
            .padding(horizontal = 8.dp)
            .background(
                color = if (count.id == selectedWritingWordCount) Color(0xFFA1A1A1) else Color(0xFF333333),
                shape = RoundedCornerShape(8.dp)
            )
            .noRippleClickable {
                onSelect(count)
            },
        contentAlignment = Alignment.Center
    ) {
        Text(text = count.name, color = Color.White, fontSize = 14.odinSp)
    }
}
