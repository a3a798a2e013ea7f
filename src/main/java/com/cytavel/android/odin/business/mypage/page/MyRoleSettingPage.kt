/*
 * Renders a role picker screen. The chosen role lives in a remembered int state that is seeded
 * from the user manager, and four RoleItem rows write into that state through IntStateValueSetter.
 * The confirm button is enabled only while the role differs from ROLE_UNDEFINED, and on click it
 * runs GradeSettingAction with code 3, passing the state object itself. Identity entry is logged
 * once when the page enters composition.
 */
package com.cytavel.android.odin.business.mypage.page

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.gradesetting.page.RoleItem
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.ROLE_PARENT
import com.cytavel.android.solar.next.core.utils.ROLE_STUDENT
import com.cytavel.android.solar.next.core.utils.ROLE_TEACHER
import com.cytavel.android.solar.next.core.utils.ROLE_UNDEFINED
import com.cytavel.android.solar.next.core.utils.ROLE_WORKER
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

@Composable
fun MyRoleSettingPage(navigator: NavHostController, viewModel: MyPageViewModel, fromPage: String) {
    // LocalContext must itself be an Activity here, because a wrapped context would make this cast
    // throw.
    val activity = LocalContext.current as Activity
    // The seed is read only on first composition, so a role change made elsewhere in the user
    // manager is not shown while this page stays composed.
    val roleState = remember { mutableIntStateOf(CoreDelegateHelper.userManager.getRole()) }
    // Keying on Unit makes the log run once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        GradeSettingFrog().logIdentityEnter("0", fromPage)
    }
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        StatusBarSpacer()
        PageTitleBar(navigator)
        PageTitle()
        // Each setter is remembered without keys, so every recomposition passes the same instance,
        // and the cast requires IntStateValueSetter to be an (Int) -> Unit at runtime.
        RoleItem(ROLE_PARENT, roleState.intValue, remember { IntStateValueSetter(roleState, 2) } as (Int) -> Unit)
        RoleItem(ROLE_TEACHER, roleState.intValue, remember { IntStateValueSetter(roleState, 3) } as (Int) -> Unit)
        RoleItem(ROLE_STUDENT, roleState.intValue, remember { IntStateValueSetter(roleState, 4) } as (Int) -> Unit)
        RoleItem(ROLE_WORKER, roleState.intValue, remember { IntStateValueSetter(roleState, 5) } as (Int) -> Unit)
        // Inside the Column, the weight takes all leftover height, which pins the confirm button
        // to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        // -1 means no role has been chosen yet
        val isRoleSelected = roleState.intValue != ROLE_UNDEFINED
        Button(
            onClick = remember(viewModel, navigator, fromPage) {
                GradeSettingAction(viewModel, fromPage, roleState, navigator, 3)
            },
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp).height(50.dp),
            enabled = isRoleSelected,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF5A5AFF),
                contentColor = Color.White,
                disabledContainerColor = Color(0x805A5AFF),
                disabledContentColor = Color(0x80FFFFFF)
            ),
            content = { Text(text = "确认") }
        )
    }
}

@Composable
private fun PageTitleBar(controller: NavHostController) {
    TitleBar(
        title = "选择角色",
        subtitle = "",
        showBack = true,
        onBackClick = remember(controller) { PopBackStackAction(controller, 8) } as () -> Unit,
        onActionClick = remember(controller) { PopBackStackAction(controller, 9) } as () -> Unit
    )
}

@Composable
private fun PageTitle() {
    // Both heading lines share this theme colour and differ only in size, weight and padding.
    val primaryTextColor = themeColor2
    Text(
        "请选择您的身份",
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 6.dp),
        color = primaryTextColor,
        fontSize = 26.odinSp, fontWeight = FontWeight.W500
    )
    Text(
        "便于我们为您提供最佳服务",
        modifier = Modifier.padding(start = 16.dp, bottom = 24.dp),
        color = primaryTextColor,
        fontSize = 15.odinSp, fontWeight = FontWeight.W400
    )
}
