/*
 * Renders a grade picker with fourteen grade cells under four section headings, a title bar, and a
 * Save button pinned to the bottom. The chosen grade is held in one Compose int state inside
 * GradeSettingPage. Every GradeItem reads that state to decide its highlight and writes to it
 * through its callback, so a tap recomposes the grid. Save sends the grade to the view model, and
 * its callback either navigates to "roleSetting" or finishes the activity, depending on the
 * session. The title bar's action takes the same branch without saving.
 */
package com.cytavel.android.odin.business.gradesetting.page

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingViewModel
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

/**
 * The session decides where the user goes after saving or skipping. When session.needRoleSetting
 * is true, the navigator's graph must contain a "roleSetting" route for navigate to succeed.
 */
@Composable
fun GradeSettingPage(
    session: GradeAndRoleSettingSession,
    navigator: NavHostController,
    viewModel: GradeAndRoleSettingViewModel = viewModel()
) {
    // The cast throws ClassCastException unless the composition's context is an Activity, and
    // finish() below relies on it being one.
    val activity = LocalContext.current as Activity
    // The state is seeded once from the user manager's stored grade. remember keeps later taps
    // across recompositions, so the stored grade is not read again while the page stays in
    // composition.
    val gradeId = remember {
        mutableIntStateOf(CoreDelegateHelper.userManager.getGradeId())
    }

    // Keyed on Unit, so the enter event is logged once each time the page enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        GradeSettingFrog().logGradeEnter("1", "")
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        StatusBarSpacer()
        PageTitleBar(session, activity, navigator)
        PageTitle()
        GradeSectionText("小学")
        Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 12.dp)) {
            GradeItem(
                1,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                2,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                3,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 20.dp)) {
            GradeItem(
                4,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                5,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                6,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
        }

        GradeSectionText("初中")
        Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 20.dp)) {
            // Tapping this cell sets gradeId to 7. On the next recomposition, cell 7 is
            // highlighted, the previously selected cell is not, and Save becomes enabled.
            GradeItem(
                7,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                8,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                9,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
        }

        GradeSectionText("高中")
        Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 20.dp)) {
            GradeItem(
                10,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                11,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                12,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
        }

        GradeSectionText("其他")
        Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 20.dp)) {
            GradeItem(
                13,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            GradeItem(
                14,
                gradeId.intValue
            ) {
                gradeId.intValue = it
            }
            // Uses the same weight and horizontal padding as a GradeItem to fill the third slot,
            // so grades 13 and 14 keep the width of the cells in the rows above.
            Spacer(
                Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            )
        }

        // Takes up the Column's leftover height, which pushes the Save button to the bottom of the
        // screen.
        Spacer(Modifier.weight(1f))

        // A value of -1 keeps Save disabled. Any grade a cell can set, 1 to 14, enables it, and so
        // does a stored grade other than -1 present when the page opens.
        val enable = gradeId.intValue != -1
        // The confirm event is logged as soon as setUserGrade is called, without waiting for its
        // callback. Navigation and finish inside the callback are posted through runOnUiThread
        // instead of running on the callback's own thread.
        Button(
            onClick = {
                viewModel.setUserGrade(gradeId.intValue) {
                    CoreDelegateHelper.runOnUiThread {
                        if (session.needRoleSetting) navigator.navigate("roleSetting") else activity.finish()
                    }
                }
                GradeSettingFrog().logGradeConfirm("1", gradeId.intValue.toString(), "")
            },
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp).height(50.dp),
            enabled = enable,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF5A5AFF),
                contentColor = Color.White,
                disabledContainerColor = Color(0x805A5AFF),
                disabledContentColor = Color(0x80FFFFFF),
            )
        ) {
            Text("保存", fontSize = 16.odinSp, color = Color.Companion.White)
        }
    }
}

/**
 * The subtitle text depends on session.canSkip, and the back button follows session.showBack.
 */
@Composable
private fun PageTitleBar(
    session: GradeAndRoleSettingSession,
    activity: Activity,
    navController: NavHostController,
) {
    TitleBar(
        "填写年级",
        subtitle = if (session.canSkip) "跳过" else "",
        showBack = session.showBack,
        onActionClick = {
            CoreDelegateHelper.runOnUiThread {
                // Skipping does not call setUserGrade and takes the same exit as Save: role
                // setting when the session still needs it, otherwise the activity closes.
                if (session.needRoleSetting) navController.navigate("roleSetting") else activity.finish()
            }
            GradeSettingFrog().frogLogger.extra("ifNew", "1").extra("fromPage", "").log("/click/gradeSet/skip")
        },
        onBackClick = {
            activity.finish()
        })
}

@Composable
private fun PageTitle() {
    Text(
        text = "请选择您的年级",
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 6.dp),
        color = themeColor2,
        fontSize = 26.odinSp,
        fontWeight = FontWeight.W500
    )
    Text(
        text = "家长和老师选择孩子/学生年级",
        modifier = Modifier.padding(start = 16.dp, bottom = 24.dp),
        color = themeColor2,
        fontSize = 15.odinSp,
        fontWeight = FontWeight.W400
    )
}

/**
 * A stateless cell that only reports taps, so the caller owns which grade is selected. It is
 * declared on RowScope because weight(1f) is only available inside a Row.
 */
@Composable
fun RowScope.GradeItem(grade: Int, selectedGrade: Int, onSelectGrade: (Int) -> Unit = {}) {
    // Padding is applied before background, border and clickable, so the 8dp horizontal gap on
    // each side of a cell is neither painted nor tappable.
    val box = Modifier.height(40.dp).weight(1f).padding(horizontal = 8.dp)
    // The cell is highlighted when its grade equals selectedGrade. The unselected branch draws a
    // transparent border, so both branches build the same modifier chain.
    val boxModifier = if (grade == selectedGrade) {
        box.background(Color(0x1A5A5AFF), RoundedCornerShape(8.dp)).border(1.dp, color = Color(0xFF5A5AFF), shape = RoundedCornerShape(8.dp))
    } else {
        box.background(Color(0xFFF4F4F4), RoundedCornerShape(8.dp)).border(1.dp, color = Color.Transparent, shape = RoundedCornerShape(8.dp))
    }.clickable {
        onSelectGrade(grade)
    }

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center,
    ) {
        // A grade missing from USER_UPGRADE_GRADE_MAP falls back to a fixed placeholder label
        // instead of a blank cell.
        Text(
            text = USER_UPGRADE_GRADE_MAP[grade] ?: "未填写",
            color = if (grade == selectedGrade) themeColor1 else themeColor2,
            fontSize = 14.odinSp
        )
    }
}

/**
 * Uses the same 16dp start padding as PageTitle and sits 12dp above its row of cells.
 */
@Composable
private fun GradeSectionText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, bottom = 12.dp),
        color = themeColor2,
        fontSize = 14.odinSp,
        fontWeight = FontWeight.W500
    )
}
