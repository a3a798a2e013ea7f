/*
 * Shows a grade-selection screen where the user picks one grade id from 1 to 14, arranged in
 * labelled rows, then confirms with a bottom button. The selection lives in a single remembered
 * int state, seeded from the user manager's current grade id. Each GradeItem receives that value
 * so it can render its selected look, and writes back through its callback. Opening the screen
 * logs one enter event, and pressing the confirm button hands the state, navigator and fromPage to
 * GradeSettingAction.
 */
package com.cytavel.android.odin.business.mypage.page

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.gradesetting.page.GradeItem
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.mypage.frog.MyPageFrog
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * fromPage is passed unchanged both to the enter log and to the confirm action, so both record the
 * same entry source.
 */
@Composable
fun MyGradeSettingPage(navigator: NavHostController, viewModel: MyPageViewModel, fromPage: String) {
    val activity = LocalContext.current as Activity
    // The state is held with remember, so it survives recomposition but is re-read from the user
    // manager if the composable leaves composition or the activity is recreated. The value -1 is
    // treated as "nothing selected" and disables the confirm button.
    val gradeState = remember { mutableIntStateOf(CoreDelegateHelper.getUserManager().getGradeId()) }

    // 使用 LaunchedEffect 启动协程
    LaunchedEffect(Unit) {
        // Keying the effect on Unit makes the enter event fire once per entry into composition
        // rather than on every recomposition caused by changing the selection.
        GradeSettingFrog().apply {
            logGradeEnter("0", fromPage)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer()

        PageTitleBar(navigator)
        PageTitle()

        GradeSectionText("小学")
        // Every GradeItem uses the same callback, so selecting any item overwrites the single
        // shared value; for example, tapping 5 while 2 is selected leaves only 5 selected. The
        // first row has a 12.dp bottom gap, and every other row has 20.dp.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(1, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(2, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(3, gradeState.intValue) {
                gradeState.intValue = it
            }
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(4, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(5, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(6, gradeState.intValue) {
                gradeState.intValue = it
            }
        }

        GradeSectionText("初中")
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(7, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(8, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(9, gradeState.intValue) {
                gradeState.intValue = it
            }
        }

        GradeSectionText("高中")
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(10, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(11, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(12, gradeState.intValue) {
                gradeState.intValue = it
            }
        }

        GradeSectionText("其他")
        // This row has only two items, so a weighted Spacer takes the remaining width and keeps
        // ids 13 and 14 left-aligned at the same positions as the first two columns above.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(13, gradeState.intValue) {
                gradeState.intValue = it
            }
            GradeItem(14, gradeState.intValue) {
                gradeState.intValue = it
            }
            Spacer(modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp))  // 使用Spacer填充剩余空间
        }

        // The weighted Spacer absorbs all leftover vertical space in the Column, which pushes the
        // confirm button to the bottom of the screen.
        Spacer(
            modifier = Modifier.weight(1f),
        )

        // The action is built fresh on each click with the current gradeState and the literal 0,
        // then invoked immediately. The disabled colours use the same hues as the enabled ones
        // with a 0x80 alpha, so the button fades instead of changing colour.
        Button(
            onClick = {
                GradeSettingAction(viewModel, fromPage, gradeState, navigator, 0).invoke()
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .height(50.dp), enabled = gradeState.intValue != -1,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF5A5AFF),
                contentColor = Color.White,
                disabledContainerColor = Color(0x805A5AFF),
                disabledContentColor = Color(0x80FFFFFF)
            )
        ) {
            Text(
                text = "确定",
                fontSize = getOdinSp(16),
                color = Color.White,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The two lambdas are remembered so TitleBar gets stable instances across recompositions. The back
 * lambda is keyed on navigator and only pops the back stack, while the action lambda does nothing.
 */
@Composable
private fun PageTitleBar(navigator: NavHostController) {
    TitleBar(
        title = "填写年级",
        onActionClick = remember<() -> Unit> { {} },
        onBackClick = remember<() -> Unit>(navigator) { { navigator.popBackStack() } },
    )
}

/**
 * Section labels share the left inset of 16.dp with the page title, and the 12.dp bottom padding
 * separates each label from its row.
 */
@Composable
private fun GradeSectionText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
        color = themeColor2,
        fontSize = getOdinSp(14),
        fontWeight = FontWeight.W500
    )
}

/**
 * Draws a large heading with a smaller subtitle underneath, both in themeColor2. Their 24.dp top
 * and bottom paddings set the gap between the title bar and the first section.
 */
@Composable
private fun PageTitle() {
    Text(
        text = "请选择您的年级",
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 0.dp, bottom = 6.dp),
        color = themeColor2,
        fontSize = getOdinSp(26),
        fontWeight = FontWeight.W500
    )
    Text(
        text = "家长和老师选择孩子/学生年级",
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 24.dp),
        color = themeColor2,
        fontSize = getOdinSp(15),
        fontWeight = FontWeight.W400
    )
}
