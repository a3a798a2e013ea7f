/*
 * A dialog whose Compose content slides a translucent panel down from the top so the user can
 * confirm a grade and a comment style. One dialogType state in CameraStyleSettingDialogApp
 * switches between a summary page and two picker pages. Each pick is written straight into the
 * shared CheckCameraStyleData through its onEvent methods, and then the summary page is shown
 * again. A tap that no item consumes counts as confirmation: the same styleData object goes to
 * onSetStyleData and the dialog closes 500 ms later. The caller sets styleData and onSetStyleData
 * before showing the dialog; otherwise the defaults are used, with an empty callback.
 */
package com.cytavel.android.odin.check.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.CheckStyleData
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.core.CoreDelegateHelper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.ui.StatusBarSpacer
import com.cytavel.android.odin.check.ui.noRippleClickable
import com.cytavel.android.odin.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.odin.webapp.share.ui.odinSp

class CameraStyleSettingDialog : DialogFragment() {

    /**
     * The picker pages change this object in place rather than replacing it.
     */
    var styleData = CheckCameraStyleData(CheckStyleData(), -1)
    /**
     * This is called on confirm with the changed styleData, and it does nothing by default.
     */
    var onSetStyleData: (CheckCameraStyleData) -> Unit = {}

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireDialog().window.setNavigationBar(false, isDarkIcon = false)
        // The Compose tree is the whole view. CameraStyleSettingDialogApp drives it and reports
        // confirmation through its trailing lambda.
        return ComposeView(requireContext()).apply {
            setContent {
                CameraStyleSettingDialogApp(styleData) {
                    // The result is reported before the dialog is dismissed. The 500 ms delay
                    // leaves time for the panel's slide-out, which starts when the tap handler
                    // sets dialogType to NONE right after this lambda returns.
                    onSetStyleData(styleData)
                    postDelayed({ dismissAllowingStateLoss() }, 500)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.UIUtils.initWindow(requireDialog().window!!)
        // Back presses and outside touches no longer close the dialog, so the user leaves it
        // through the tap-to-confirm path in the content.
        isCancelable = false
        // A restored instance no longer has its style data or callback, so it closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }
}

@Composable
private fun BoxScope.AllSettingPage(
    data: CheckCameraStyleData,
    onClickGrade: () -> Unit = {},
    onClickStyle: () -> Unit = {},
) {
    // This is the summary page. It is rounded only at the bottom corners because it hangs from the
    // top edge, and its two right-hand values open the picker pages.
    Column(
        Modifier
            .fillMaxWidth()
            .align(Alignment.TopCenter)
            .background(
                Color(0xCC000000),
                RoundedCornerShape(topStart = 0f.dp, topEnd = 0f.dp, bottomEnd = 12f.dp, bottomStart = 12f.dp)
            )
    ) {
        StatusBarSpacer()
        Spacer(Modifier.height(16f.dp))
        Text(
            text = "确认批改标准",
            color = Color.White,
            fontSize = 16.odinSp,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Row(
            modifier = Modifier.padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "年级",
                color = Color.White,
                fontSize = 14.odinSp,
                fontWeight = FontWeight.W600,
                modifier = Modifier.padding(start = 16f.dp)
            )
            Spacer(Modifier.weight(1f))
            // A grade id missing from USER_UPGRADE_GRADE_MAP shows a placeholder label instead of
            // failing.
            Text(
                text = USER_UPGRADE_GRADE_MAP[data.chooseGradeId] ?: "未填写",
                color = Color.White,
                fontSize = 14.odinSp,
                modifier = Modifier.noRippleClickable(onClick = {
                    onClickGrade()
                }),
                fontWeight = FontWeight.W600,
            )
            Image(
                painter = painterResource(id = R.drawable.checkcamera_rightarrow),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp, end = 16.dp),
            )
        }

        Row(
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "点评风格",
                color = Color.White,
                fontSize = 14.odinSp,
                fontWeight = FontWeight.W600,
                modifier = Modifier.padding(start = 16f.dp)
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = data.chooseStyleText,
                color = Color.White,
                fontSize = 14.odinSp,
                modifier = Modifier.noRippleClickable(onClick = {
                    onClickStyle()
                }),
                fontWeight = FontWeight.W600,
            )
            Image(
                painter = painterResource(id = R.drawable.checkcamera_rightarrow),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp, end = 16.dp),
            )
        }
    }
}

@Composable
private fun RowScope.CameraGradeItem(
    item: Int,
    selectedId: Int,
    onClick: (Int) -> Unit = {},
) {
    // Padding comes before background, so each coloured box is inset by 8 dp on each side, which
    // leaves 16 dp between neighbours. weight(1f) splits the row evenly among the cells.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .height(40f.dp)
            .weight(1f)
            .padding(horizontal = 8f.dp)
            .background(
                if (item == selectedId) {
                    // Only an exact id match gets the lighter highlight colour.
                    Color(0xFFA1A1A1)
                } else {
                    Color(0xFF333333)
                }, RoundedCornerShape(8f.dp)
            ).noRippleClickable(onClick = {
                onClick(item)
            })
    ) {
        Text(
            text = USER_UPGRADE_GRADE_MAP[item] ?: "未填写",
            color = Color.White,
            fontSize = 14.odinSp,
        )
    }
}

@Composable
private fun RowScope.CameraStyleItem(
    styleData: CheckStyleData,
    item: Int,
    selectedId: Int,
    onClick: (Int) -> Unit = {},
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .height(40f.dp)
            .weight(1f)
            .padding(horizontal = 8f.dp)
            .background(
                if (item == selectedId) {
                    Color(0xFFA1A1A1)
                } else {
                    Color(0xFF333333)
                }, RoundedCornerShape(8f.dp)
            ).noRippleClickable(onClick = {
                onClick(item)
            })
    ) {
        // The first style whose id matches supplies the name. An id absent from styleList shows
        // the placeholder instead.
        val name = styleData.styleList.find { it.id == item }?.name
        Text(
            text = name ?: "未填写",
            color = Color.White,
            fontSize = 14.odinSp,
        )
    }
}


@Composable
fun CameraStyleSettingDialogApp(styleData: CheckCameraStyleData, onConfirm: () -> Unit) {
    // The state starts at NONE, so no page is visible in the first frame.
    var dialogType by remember { mutableStateOf<SettingDialogType>(SettingDialogType.NONE) }
    // Switching to ALL after the first composition makes AnimatedVisibility play the enter slide
    // instead of showing the summary at once.
    LaunchedEffect(Unit) {
        dialogType = SettingDialogType.ALL
    }
    Box(
        modifier = Modifier.fillMaxWidth()
            .pointerInput(Unit) {
                // Taps consumed by the clickable items and arrows do not reach this detector. Any
                // other tap, on the panel or on the area below it, confirms and hides the current
                // page.
                detectTapGestures(onTap = {
                    onConfirm.invoke()
                    dialogType = SettingDialogType.NONE
                })
            }
    ) {
        // Each page enters from above and leaves upward, because the offset -y places it one full
        // height above its resting spot. Only one page is visible at a time, since each page
        // checks a different dialogType value.
        AnimatedVisibility(
            visible = dialogType == SettingDialogType.ALL,
            enter = slideInVertically { y -> -y },
            exit = slideOutVertically { y -> -y },
        ) {
            // The summary page only changes dialogType and writes nothing to styleData itself.
            AllSettingPage(data = styleData, onClickGrade = {
                dialogType = SettingDialogType.GRADE
            }, onClickStyle = {
                dialogType = SettingDialogType.STYLE
            })
        }
        AnimatedVisibility(
            visible = dialogType == SettingDialogType.GRADE,
            enter = slideInVertically { y -> -y },
            exit = slideOutVertically { y -> -y },
        ) {
            // The chosen id is written through onEventGradeChoose, and then the summary is shown
            // again.
            GradeSettingPage(selectedId = styleData.chooseGradeId) {
                styleData.onEventGradeChoose(it)
                dialogType = SettingDialogType.ALL
            }
        }

        AnimatedVisibility(
            visible = dialogType == SettingDialogType.STYLE,
            enter = slideInVertically { y -> -y },
            exit = slideOutVertically { y -> -y },
        ) {
            StyleSettingPage(data = styleData.checkStyleData) {
                styleData.onEventChooseStyle(it)
                dialogType = SettingDialogType.ALL
            }
        }
    }
}

/**
 * This is the grade picker. Every cell and the back arrow report a grade id through
 * onClickGradeItem.
 */
@Composable
private fun BoxScope.GradeSettingPage(selectedId: Int, onClickGradeItem: (Int) -> Unit = {}) {
    Column(
        Modifier.fillMaxWidth().align(Alignment.TopCenter).background(
            Color(0xCC000000),
            RoundedCornerShape(topStart = 0f.dp, topEnd = 0f.dp, bottomEnd = 12f.dp, bottomStart = 12f.dp)
        )
    ) {
        StatusBarSpacer()
        Box(Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = R.drawable.checkresult_loading_back),
                contentDescription = null,
                modifier = Modifier.padding(16f.dp)
                    .align(Alignment.CenterStart)
                    .noRippleClickable(onClick = {
                        onClickGradeItem(selectedId)
                    })
            )

            Text(
                text = "选择年级",
                color = Color.White,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.odinSp,
            )
        }
        // The grades are fixed ids. Ids 1–6 sit in two rows under the first heading, then 7–9,
        // 10–12 and 13–14 under the next three headings.
        Text(
            text = "小学",
            color = Color.White,
            modifier = Modifier.padding(start = 16f.dp, top = 20f.dp, end = 0f.dp, bottom = 12f.dp),
            fontSize = 14.odinSp,
            fontWeight = FontWeight.W500,
        )
        Row(
            Modifier.fillMaxWidth().padding(start = 8f.dp, end = 8f.dp, bottom = 12f.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            CameraGradeItem(1, selectedId, onClickGradeItem)
            CameraGradeItem(2, selectedId, onClickGradeItem)
            CameraGradeItem(3, selectedId, onClickGradeItem)
        }
        Row(
            Modifier.fillMaxWidth().padding(start = 8f.dp, end = 8f.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            CameraGradeItem(4, selectedId, onClickGradeItem)
            CameraGradeItem(5, selectedId, onClickGradeItem)
            CameraGradeItem(6, selectedId, onClickGradeItem)
        }

        Text(
            text = "初中",
            color = Color.White,
            modifier = Modifier.padding(start = 16f.dp, top = 20f.dp, end = 0f.dp, bottom = 12f.dp),
            fontSize = 14.odinSp,
            fontWeight = FontWeight.W500,
        )
        Row(
            Modifier.fillMaxWidth().padding(start = 8f.dp, end = 8f.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            CameraGradeItem(7, selectedId, onClickGradeItem)
            CameraGradeItem(8, selectedId, onClickGradeItem)
            CameraGradeItem(9, selectedId, onClickGradeItem)
        }

        Text(
            text = "高中",
            color = Color.White,
            modifier = Modifier.padding(start = 16f.dp, top = 20f.dp, end = 0f.dp, bottom = 12f.dp),
            fontSize = 14.odinSp,
            fontWeight = FontWeight.W500,
        )
        Row(
            Modifier.fillMaxWidth().padding(start = 8f.dp, end = 8f.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            CameraGradeItem(10, selectedId, onClickGradeItem)
            CameraGradeItem(11, selectedId, onClickGradeItem)
            CameraGradeItem(12, selectedId, onClickGradeItem)
        }

        Text(
            text = "其他",
            color = Color.White,
            modifier = Modifier.padding(start = 16f.dp, top = 20f.dp, end = 0f.dp, bottom = 12f.dp),
            fontSize = 14.odinSp,
            fontWeight = FontWeight.W500,
        )
        Row(
            Modifier.fillMaxWidth().padding(start = 8f.dp, end = 8f.dp, bottom = 20f.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            CameraGradeItem(13, selectedId, onClickGradeItem)
            CameraGradeItem(14, selectedId, onClickGradeItem)
            // This spacer fills the third cell, so ids 13 and 14 keep one-third width each, like
            // the full rows above.
            Spacer(Modifier.weight(1f).padding(horizontal = 8f.dp))
        }
    }
}

@Composable
private fun BoxScope.StyleSettingPage(data: CheckStyleData, onClickStyleItem: (Int) -> Unit = {}) {
    Column(
        Modifier.fillMaxWidth().align(Alignment.TopCenter).background(
            Color(0xCC000000),
            RoundedCornerShape(topStart = 0f.dp, topEnd = 0f.dp, bottomEnd = 12f.dp, bottomStart = 12f.dp)
        )
    ) {
        StatusBarSpacer()
        Box(Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = R.drawable.checkresult_loading_back),
                contentDescription = null,
                modifier = Modifier.padding(16f.dp)
                    .align(Alignment.CenterStart)
                    .noRippleClickable(onClick = {
                        onClickStyleItem(data.chooseStyle)
                    })
            )

            Text(
                text = "选择点评风格",
                color = Color.White,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.odinSp,
            )
        }
        Row(
            Modifier.fillMaxWidth().padding(start = 8f.dp, top = 16f.dp, end = 8f.dp, bottom = 20f.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Items appear in styleList order, all in a single row.
            for (item in data.styleList) {
                CameraStyleItem(data, item.id, data.chooseStyle, onClickStyleItem)
            }
            // Fill the row up to three slots so items keep the same width
            for (item in data.styleList.size..2) {
                Spacer(Modifier.weight(1f).padding(horizontal = 8f.dp))
            }
        }
    }
}
