/*
 * Builds a landscape settings dialog where the user reviews and edits the grade and comment style
 * held in one CheckCameraStyleData object. The DialogFragment hosts a ComposeView whose root
 * composable keeps a single dialogType state. For that state it slides in at most one of three top
 * panels: the summary from AllSettingPage, the grade grid from GradeSettingPage or the style row
 * from StyleSettingPage. Picks on the sub-pages are written straight into the shared styleData,
 * and the view then switches back to the summary. A tap on the root box hides the panels and calls
 * onStyleSet, which hands styleData to onSetStyleData and dismisses the dialog 500 ms later.
 */
package com.cytavel.android.odin.check.cameraui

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
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 *@description: 水平方向DialogFragment
 */
class CameraStyleSettingDialogLand : DialogFragment() {
    companion object {
        /**
         * A no-op default, so a confirm tap before a caller assigns onSetStyleData only dismisses
         * the dialog.
         */
        private val defaultStyleDataSetter: (CheckCameraStyleData) -> Unit = {}
    }
    /**
     * A placeholder until the caller assigns real data. Grade id -1 shows AllSettingPage's
     * fallback text unless USER_UPGRADE_GRADE_MAP has a -1 key. The Compose pages mutate this same
     * object, so after edits it holds the user's choices.
     */
    var styleData: CheckCameraStyleData = CheckCameraStyleData(CheckStyleData(),-1)

    /**
     * Invoked with the edited styleData on each confirm tap, before the delayed dismissal.
     */
    var onSetStyleData: (CheckCameraStyleData) -> Unit = defaultStyleDataSetter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setNavigationBar(requireDialog().window,false, false)
        return ComposeView(requireContext()).apply {
            // The confirm lambda captures the ComposeView itself (this inside apply), so
            // onStyleSet can post the delayed dismissal on that view.
            setContent { CameraStyleSettingDialogAppLand(styleData, { onStyleSet(this) })  }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // With cancelling off, back presses and outside touches do not close the dialog. It closes
        // only through dismissDialog after a confirm tap, or through the restore check below.
        isCancelable = false
        // A restored instance no longer has its style data or callback, so it closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
    /**
     * Uses the dismissal that tolerates state loss, so it can run from the delayed post even after
     * the fragment's state has been saved.
     */
    fun dismissDialog(){
        dismissAllowingStateLoss()
    }

    /**
     * Reports styleData, which the sub-pages have already changed in place, then schedules the
     * close.
     */
    fun onStyleSet(view: ComposeView){
        onSetStyleData(styleData)
        // The root composable sets dialogType to NONE before calling onConfirm, so the visible
        // panel plays its slide-out while the window stays up for these 500 ms.
        view.postDelayed({ dismissDialog() },500)
    }
}

/**
 * Summary panel showing the selected grade and style side by side. Taps on the grade half go to
 * firstBack and taps on the style half go to secondBack; the caller uses these to open the
 * matching sub-page.
 */
@Composable
fun AllSettingPage(
    boxScope: BoxScope,
    data: CheckCameraStyleData,
    firstBack: () -> Unit = {},
    secondBack: () -> Unit = {}
) {
    // Running on the passed BoxScope gives access to BoxScope.align, so the panel pins to the top
    // of the caller's Box.
    boxScope.run {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .background(
                    color = Color(0xCC000000),
                    shape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                )
        ) {
            StatusBarSpacer()
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "确认批改标准",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = getOdinSp(16)
            )
            // The row is split at the vertical divider. Every element left of it, including the
            // leading weighted spacer, calls firstBack, and every element right of it calls
            // secondBack, so the whole row width acts as two tap targets.
            Row(
                modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal-weight spacers at both ends center the labels and extend the clickable
                // area out to the panel edges.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable {
                            firstBack()
                        }
                )
                Text(
                    text = "年级",
                    color = Color.White,
                    fontSize = getOdinSp(14),
                    fontWeight = FontWeight.W600,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .noRippleClickable {
                            firstBack()
                        }
                )
                // Looks up the grade name by chooseGradeId. An id with no entry in
                // USER_UPGRADE_GRADE_MAP shows the fallback text instead of an empty label.
                Text(
                    text = USER_UPGRADE_GRADE_MAP[data.chooseGradeId] ?: "未填写",
                    color = Color.White,
                    fontSize = getOdinSp(14),
                    fontWeight = FontWeight.W600,
                    modifier = Modifier
                        .noRippleClickable {
                            firstBack()
                        }
                )
                Image(
                    painter = painterResource(R.drawable.odin_check_camera_rightarrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 32.dp)
                        .noRippleClickable {
                            firstBack()
                        }
                )
                Image(
                    painter = painterResource(R.drawable.odin_check_icon_vertical_line),
                    contentDescription = null
                )
                Text(
                    text = "点评风格",
                    color = Color.White,
                    fontSize = getOdinSp(14),
                    fontWeight = FontWeight.W600,
                    modifier = Modifier
                        .padding(start = 32.dp, end = 16.dp)
                        .noRippleClickable {
                            secondBack()
                        }
                )
                // chooseStyleText is shown as-is, with no fallback here.
                Text(
                    text = data.chooseStyleText,
                    color = Color.White,
                    fontSize = getOdinSp(14),
                    fontWeight = FontWeight.W600,
                    modifier = Modifier
                        .noRippleClickable {
                            secondBack()
                        }
                )
                Image(
                    painter = painterResource(R.drawable.odin_check_camera_rightarrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .noRippleClickable {
                            secondBack()
                        }
                )
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable {
                            secondBack()
                        }
                )
            }
        }
    }
}


/**
 * One weighted style button. Its background turns lighter when id equals chooseStyle, and a tap
 * reports id through onClick.
 */
@Composable
private fun CameraStyleItem(
    rowScope: RowScope,
    data: CheckStyleData,
    id: Int,
    chooseStyle: Int,
    onClick: (Int) -> Unit = {},
) {
    val bgColor = if (id == chooseStyle) Color(0xFFA1A1A1) else Color(0xFF333333)
    // with(rowScope) brings RowScope.weight into scope, so each button takes an equal share of the
    // row alongside the filler spacers that StyleSettingPage adds.
    Box(
        modifier = with(rowScope) { Modifier.height(40.dp).weight(1f) }
            .padding(horizontal = 8.dp)
            .background(color = bgColor, RoundedCornerShape(8.dp))
            .noRippleClickable {
                onClick(id)
            },
        contentAlignment = Alignment.Center
    ) {
        // Resolves the label by searching styleList for id; if no entry matches, the fallback text
        // is shown.
        val name = data.styleList.find { it.id == id }?.name ?: "未填写"
        Text(
            text = name,
            color = Color.White,
            fontSize = getOdinSp(14)
        )
    }
}

/**
 * Root composable that holds which panel is shown and wires each page's callbacks to dialogType
 * changes and to writes on styleData.
 */
@Composable
fun CameraStyleSettingDialogAppLand(
    styleData: CheckCameraStyleData,
    onConfirm: () -> Unit,
) {
    // Holds NONE, ALL, GRADE or STYLE. Each AnimatedVisibility below tests for one value, so at
    // most one panel remains visible once transitions finish.
    var dialogType by remember {
        mutableStateOf(SettingDialogType.NONE)
    }
    // Open the overview page once the dialog enters the composition
    LaunchedEffect(key1 = Unit) {
        // Starting at NONE and switching here makes AnimatedVisibility see visible change from
        // false to true, so the summary plays its slide-in. A panel composed as already visible
        // would appear without its enter animation.
        dialogType = SettingDialogType.ALL
    }
    // The 158 dp end padding keeps the box, and with it the tap detector, off the rightmost strip
    // of the window; taps there reach no handler shown here.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(end = 158.dp)
        .pointerInput(Unit) {
            // A detected tap first sets dialogType to NONE, so the current panel starts sliding
            // out, and then calls onConfirm.
            detectTapGestures(onTap = {
                dialogType = SettingDialogType.NONE
                onConfirm()
            })
        }) {
        // slideInVertically { -it } starts the panel one full height above its place, so each
        // panel drops in from the top edge and leaves the same way.
        AnimatedVisibility(
            visible = dialogType == SettingDialogType.ALL,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it },
        ) {
            AllSettingPage(this@Box, styleData, firstBack = {
                dialogType = SettingDialogType.GRADE
            }, secondBack = {
                dialogType = SettingDialogType.STYLE
            })
        }

        AnimatedVisibility(
            visible = dialogType == SettingDialogType.GRADE,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it },
        ) {
            // Writes the picked grade straight into the shared styleData, the object the fragment
            // later passes to onSetStyleData, then returns to the summary. The back arrow calls
            // this with the current id, so backing out rewrites the unchanged value.
            GradeSettingPage(this@Box, styleData.chooseGradeId) { chooseGradeId ->
                styleData.chooseGradeId = chooseGradeId
                dialogType = SettingDialogType.ALL
            }
        }


        AnimatedVisibility(
            visible = dialogType == SettingDialogType.STYLE,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it },
        ) {
            StyleSettingPage(this@Box, styleData.checkStyleData) { style ->
                styleData.checkStyleData.chooseStyle = style
                dialogType = SettingDialogType.ALL
            }
        }
    }
}

/**
 * Grade picker that lays out ids 1 to 14 under four section headings. It passes gradeId and
 * onClick to each CameraGradeItem; the caller uses onClick to store the pick and return to the
 * summary.
 */
@Composable
fun GradeSettingPage(
    boxScope: BoxScope,
    gradeId: Int,
    onClick: (Int) -> Unit = {},
) {
    boxScope.run {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .background(
                    color = Color(0xCC000000),
                    shape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                )
        ) {
            StatusBarSpacer()
            Box(modifier = Modifier.fillMaxWidth()) {
                // The back arrow reports the current grade again
                Image(
                    painter = painterResource(R.drawable.odin_check_result_loading_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterStart)
                        .noRippleClickable {
                            onClick(gradeId)
                        }
                )
                Text(
                    text = "选择年级",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = getOdinSp(16)
                )
            }
            Text(
                text = "小学",
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
                color = Color.White,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W500,
            )
            // Rows are padded with weight-1 spacers up to five entries each. This row has five
            // items, the next has one item plus four spacers, and the next two rows have three
            // items plus two spacers. The last row has two items plus three spacers, so the
            // spacers take the places of absent entries.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 12.dp)
            ) {
                CameraGradeItem(1, gradeId, onClick)
                CameraGradeItem(2, gradeId, onClick)
                CameraGradeItem(3, gradeId, onClick)
                CameraGradeItem(4, gradeId, onClick)
                CameraGradeItem(5, gradeId, onClick)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                CameraGradeItem(6, gradeId, onClick)
                repeat(4) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp)
                    )
                }
            }
            Text(
                text = "初中",
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
                color = Color.White,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W500,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                CameraGradeItem(7, gradeId, onClick)
                CameraGradeItem(8, gradeId, onClick)
                CameraGradeItem(9, gradeId, onClick)
                repeat(2) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp)
                    )
                }
            }
            Text(
                text = "高中",
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
                color = Color.White,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W500,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                CameraGradeItem(10, gradeId, onClick)
                CameraGradeItem(11, gradeId, onClick)
                CameraGradeItem(12, gradeId, onClick)
                repeat(2) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp)
                    )
                }
            }
            Text(
                text = "其他",
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
                color = Color.White,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W500,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 20.dp)
            ) {
                CameraGradeItem(13, gradeId, onClick)
                CameraGradeItem(14, gradeId, onClick)
                repeat(3) {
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
 * Style picker with one button per entry of data.styleList, highlighted by data.chooseStyle;
 * onClick receives the tapped style id.
 */
@Composable
fun StyleSettingPage(
    boxScope: BoxScope,
    data: CheckStyleData,
    onClick: (Int) -> Unit = {},
) {
    boxScope.run {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .background(
                    color = Color(0xCC000000),
                    shape = RoundedCornerShape(
                        bottomStart = 12.dp,
                        bottomEnd = 12.dp
                    )
                )
        ) {
            StatusBarSpacer()
            Box(modifier = Modifier.fillMaxWidth()) {
                // The back arrow reports the current style again
                Image(
                    painter = painterResource(R.drawable.odin_check_result_loading_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterStart)
                        .noRippleClickable {
                            onClick(data.chooseStyle)
                        }
                )
                Text(
                    text = "选择点评风格",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = getOdinSp(16)
                )
            }
            // The 100 dp side padding narrows the row so the buttons sit in the middle of the
            // panel.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 100.dp, top = 16.dp, end = 100.dp, bottom = 20.dp)
            ) {
                // Passes each entry's id rather than its position, so the highlight and the
                // reported value are both style ids.
                data.styleList.forEach {
                    CameraStyleItem(this@Row, data, it.id, data.chooseStyle, onClick)
                }
                val ignoreSpace = data.styleList.size
                // Pads the row to at least three equal slots: the range 0..2 - size yields 3 -
                // size spacers. Two styles give 0..0, one spacer; one style gives two spacers; an
                // empty list gives three. With three styles the range is 0..-1 and is empty, and
                // with more the buttons alone share the width.
                for (i in 0..2 - ignoreSpace) {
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
