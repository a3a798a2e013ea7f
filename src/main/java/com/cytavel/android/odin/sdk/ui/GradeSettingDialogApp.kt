/*
 * Renders a grade picker in Jetpack Compose: a title bar, section headings, four rows of three
 * selectable cells for grade values 1 through 12, and a confirm button. The public
 * GradeSettingDialogApp holds the only state, the selected grade. It passes that value down to
 * every GradeItem, and each cell's click callback writes the tapped value back, so all cells
 * recompose with the new highlight. Nothing reaches the caller until the confirm button is tapped,
 * which hands the current selection to onGradeSet. The close icon calls onCloseClick without a
 * grade. The title text depends on the current time, read when the title bar composes.
 */
package com.cytavel.android.odin.sdk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.warningColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.solar.next.core.utils.isGradeUpTime
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

/**
 * Full-width rounded button drawn with the primary-to-secondary gradient. Tapping it passes the
 * grade captured at this composition to onGradeSet. If the user picked nothing, that value is the
 * dialog's initialGrade, -1 by default, so callers can receive -1.
 */
@Composable
private fun ConfirmBtn(grade: Int, onGradeSet:(gradeVal:Int)->Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .height(44.dp)
            .clip(RoundedCornerShape(22.dp))
            .drawGradientBackground(colors = listOf(primaryColor, secondaryColor), angle = gradientAngle)
            .noRippleClickable {onGradeSet(grade)},
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "确定",
            fontSize = 16.odinSp,
            color = whiteColor
        )
    }
}

/**
 * Title row with the text centred and a close icon pinned to the end edge of the same Box.
 */
@Composable
private fun DialogTitleBar(onCloseClick: () -> Unit) {
    // The time comes from the core time delegate each time this bar composes. So isGradeUpTime
    // chooses between the two titles at composition, and the title does not change while the bar
    // is not recomposed.
    val timeUtil = CoreDelegateHelper.getTimeUtilsDelegate()
    val currentTime = timeUtil.currentTimeMillis
    val title = if(isGradeUpTime(currentTime)){
        "选择「9月开学后」年级"
    }else{
        "选择年级"

    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 24.dp)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            fontSize = 16.odinSp,
            color = neutralColor1,
            fontWeight = FontWeight.Medium
        )
        // The icon is declared after the text, so it draws above the title inside the Box and
        // takes taps at the end edge.
        Image(
            painter = painterResource(R.drawable.odin_check_sdk_login_closebtn),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .noRippleClickable(onCloseClick)
        )
    }
}

/**
 * One selectable cell. It takes the RowScope explicitly because weight is only reachable inside a
 * Row scope. Every cell gets weight 1f, so the three cells in a row split its width equally.
 */
@Composable
private fun GradeItem(
    rowScope: RowScope,
    gradeVal: Int,
    selectedGrade: Int,
    action: (Int) -> Unit = {}
) {
    // Highlighting is by value equality, so only the cell whose gradeVal equals selectedGrade is
    // tinted. With -1 no cell matches, and every cell uses the grey background.
    val bgColor =
        if (gradeVal == selectedGrade) primaryColor.copy(alpha = 0.1F) else Color(0xFFF4F4F4)
    val borderColor = if (gradeVal == selectedGrade) Color.Transparent else Color.Transparent
    val textColor = if (gradeVal == selectedGrade) warningColor else neutralColor1

    // run makes rowScope the receiver, so the weight modifier below resolves against the enclosing
    // Row.
    rowScope.run {
        Box(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .padding(horizontal = 8.dp)
                .background(bgColor, RoundedCornerShape(8.dp))
                .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                .noRippleClickable { action(gradeVal) },
            contentAlignment = Alignment.Center
        ) {
            // The label is looked up in USER_UPGRADE_GRADE_MAP by grade value; a value with no
            // entry falls back to the fixed placeholder string.
            Text(
                text = USER_UPGRADE_GRADE_MAP[gradeVal] ?: "未填写",
                fontSize = 14.odinSp,
                color = textColor
            )
        }
    }
}

/**
 * Section heading with a 16 dp start inset. This matches where the cells' visible edges begin: 8
 * dp of row padding plus 8 dp of cell padding.
 */
@Composable
private fun GradeSectionText(text:String) {
    Text(
        modifier = Modifier.padding(start = 16.dp, bottom = 12.dp),
        text =text,
        fontSize = 14.odinSp,
        color = neutralColor1,
        fontWeight = FontWeight.Medium
    )
}


/**
 * 年级设置弹框
 * @param initialGrade 初始选中的年级值，默认-1（不选中任何年级）
 * @param onGradeSet 点击确定时的回调
 * @param onCloseClick 点击关闭时的回调
 */
@Composable
fun GradeSettingDialogApp(
    onGradeSet:(gradeVal:Int)->Unit,
    onCloseClick: () -> Unit,
    initialGrade:Int = -1
) {
    // remember has no keys, so initialGrade is read only on first composition. Later changes to
    // that argument do not reset the selection while the dialog stays composed. Because this uses
    // remember rather than rememberSaveable, the pick is not kept across configuration changes.
    var selectedGrade by remember { mutableIntStateOf(initialGrade) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            ),
        verticalArrangement = Arrangement.Top
    ) {
        DialogTitleBar(onCloseClick)

        GradeSectionText("小学")

        // Each row pads 8 dp per side and each cell adds 8 dp horizontally. Cell edges therefore
        // sit 16 dp from the sheet edge, with 16 dp between neighbours.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Each action only stores the tapped value. Tapping the already selected cell stores
            // the same value again, so the selection can move between grades but never returns to
            // -1 here.
            GradeItem(
                this,
                1,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                2,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                3,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
        }

        // The first row uses a 12 dp bottom gap so the two rows of the first section sit closer
        // together. This row and the rows below use 20 dp before the next heading or the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                this,
                4,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                5,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                6,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
        }

        GradeSectionText("初中")

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                this,
                7,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                8,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                9,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
        }

        GradeSectionText("高中")

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                this,
                10,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                11,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
            GradeItem(
                this,
                12,
                selectedGrade,
                action = {
                    selectedGrade = it
                })
        }

        // selectedGrade is state, so each tap recomposes this call and the button carries the
        // latest pick into onGradeSet.
        ConfirmBtn(selectedGrade,onGradeSet)
    }
}
