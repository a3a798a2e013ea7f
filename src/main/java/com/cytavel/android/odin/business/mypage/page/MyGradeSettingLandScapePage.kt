/*
 * Shows a landscape grade picker. One int state is seeded from the user manager's stored grade id,
 * and fourteen numbered grade items, laid out in five rows under four section headings, overwrite
 * that state when tapped. Entering the page logs one enter event. The title bar's back arrow pops
 * the navigation stack, and the bottom confirm button hands the view model, source page, selection
 * state and navigator to GradeSettingAction. Titles, headings, rows and the button share a 144 dp
 * start inset so their left edges line up.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.basicfunc.ui.BasicFunctionClickAction
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.gradesetting.page.GradeItem
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * 横屏 - 我的-年级设置页面
 *
 */
@Composable
fun MyGradeSettingLandScapePage(
    navigator: NavHostController,
    viewModel: MyPageViewModel,
    fromPage: String,
) {
    // The cast requires the composition's context to be an Activity; any other context makes this
    // line throw a ClassCastException.
    val activity = LocalContext.current as Activity

    // Remembered without keys, so the selection survives recompositions but not leaving
    // composition; a fresh entry reads the stored grade id again and discards any unconfirmed tap.
    val selectedGrade = remember {
        mutableIntStateOf(CoreDelegateHelper.getUserManager().getGradeId())
    }
    // Keyed on Unit, so the enter event is logged once per entry into composition and not again
    // when a tap recomposes the page.
    LaunchedEffect(Unit) {
        GradeSettingFrog().logGradeEnter(ifNew = "0", fromPage = fromPage)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        StatusBarSpacer()

        // 年级设置
        PageTitleBar(navigator)

        // 标题
        PageTitle()

        // 选择年级 - 小学（1、2、3、4、5、6）
        GradeSectionText("小学")

        // Each row uses the same 144 dp side insets and 12 dp bottom gap, with items packed from
        // the start, so every full row of three lines up column by column with the others.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 144.dp,
                end = 144.dp,
                bottom = 12.dp,
            )
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start) {
            // Each item receives the current selection and a lambda writing its own number into
            // the shared state; a write recomposes every reader, including the confirm button's
            // enabled check.
            GradeItem(1,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 1
                })
            GradeItem(2,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 2
                })
            GradeItem(3,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 3
                })
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 144.dp,
                end = 144.dp,
                bottom = 12.dp,
            )
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(4,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 4
                })
            GradeItem(5,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 5
                })
            GradeItem(6,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 6
                })
        }

        // 选择年级 - 初中（7、8、9）
        GradeSectionText("初中")

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 144.dp,
                end = 144.dp,
                bottom = 12.dp,
            )
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(7,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 7
                })
            GradeItem(8,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 8
                })
            GradeItem(9,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 9
                })
        }

        // 选择年级 - 高中（10、11、12）
        GradeSectionText("高中")

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 144.dp,
                end = 144.dp,
                bottom = 12.dp,
            )
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(10,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 10
                })
            GradeItem(11,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 11
                })
            GradeItem(12,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 12
                })
        }

        // 选择年级 - 其他（13、14）
        GradeSectionText("其他")

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 144.dp,
                end = 144.dp,
                bottom = 12.dp,
            )
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start) {
            GradeItem(13,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 13
                })
            GradeItem(14,
                selectedGrade.intValue,
                {
                    selectedGrade.intValue = 14
                })
            // Absorbs the row width left after items 13 and 14, so this two-item row stays packed
            // from the start like the rows above.
            Spacer(
                Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp))
        }
        // Takes all leftover height in the column, pushing the confirm button to the bottom edge
        // above its 16 dp padding. The button is enabled only while the selection is not -1; a
        // stored id of -1 leaves it in the half-alpha disabled colours until a tap sets, say, 8.
        Spacer(Modifier.weight(1f, true))

        // 确定按钮
        Button(onClick = GradeSettingAction(viewModel, fromPage, selectedGrade, navigator, 0), modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 144.dp,
                end = 144.dp,
                bottom = 16.dp,
            )
            .height(50.dp), enabled = selectedGrade.intValue != -1, colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF5A5AFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0x805A5AFF),
            disabledContentColor = Color(0x80FFFFFF),
        )) {
            // The button's click handler is given the MutableIntState itself rather than its int,
            // so it can read whichever grade is selected at press time; the handler is built anew
            // on each recomposition.
            Text(text = "确定", fontSize = getOdinSp(16), fontWeight = FontWeight.W500)
        }
    }
}

/**
 * Heading above a group of grade rows; its 12 dp bottom padding matches the gap below each row.
 */
@Composable
private fun GradeSectionText(title: String) {
    Text(text = title, modifier = Modifier.padding(
        start = 144.dp,
        top = 4.dp,
        bottom = 12.dp,
    ), color = themeColor2, fontSize = getOdinSp(14), fontWeight = FontWeight.W500)
}

/**
 * Emits two Text calls with no container of its own, so they stack inside the caller's Column, the
 * larger heading above the smaller hint.
 */
@Composable
private fun PageTitle() {
    val themeColor = themeColor2
    Text(text = "请选择您的年级", modifier = Modifier.padding(
        start = 144.dp,
        top = 24.dp,
        bottom = 6.dp,
    ), color = themeColor, fontSize = getOdinSp(26), fontWeight = FontWeight.W500)
    Text(text = "家长和老师选择孩子/学生年级", modifier = Modifier.padding(
        start = 144.dp,
        bottom = 20.dp,
    ), color = themeColor, fontSize = getOdinSp(15), fontWeight = FontWeight.W400)
}

/**
 * Builds the top bar from two remembered actions, so recomposition reuses the same action objects
 * instead of creating new ones.
 */
@Composable
private fun PageTitleBar(navController: NavHostController) {
    val back = remember { BasicFunctionClickAction(22) }
    // Keyed on navController, so a different controller gets a fresh action, while the keyless
    // action above lives as long as this composable stays in composition. Both are cast to () ->
    // Unit when handed to TitleBar, and that cast throws if an object is not a function of that
    // type.
    val popBackStack = remember(navController) { PopBackStackAction(navController, 0) }
    // The back arrow carries the pop-back-stack action, while the empty right slot uses the
    // separate basic-function action.
    TitleBar(title = "填写年级", subtitle = "", showBack = true, onBackClick = popBackStack as () -> Unit, onActionClick = back as () -> Unit)
}
