/*
 * Renders a role-choice screen with Compose: a title bar, two heading lines, a scrollable list of
 * four role cards and a confirm button pinned to the bottom. RoleSettingPage owns the selected id
 * in a remembered int state. Each RoleItem reads that state to decide its highlight and writes its
 * own id on click, which recomposes the list and re-checks whether the button is enabled. RoleItem
 * derives colors, label and icon from the id and delegates drawing to RoleInnerItem, wrapping it
 * in a shadowed Card only when selected. Confirming logs an event, passes the id to the view model
 * and finishes the hosting activity from the view model's callback.
 */
package com.cytavel.android.odin.business.gradesetting.page

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.cytavel.android.odin.R
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.odin.business.common.ui.boxShadow
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingViewModel
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.core.utils.ROLE_MAP
import com.cytavel.android.solar.next.core.utils.ROLE_PARENT
import com.cytavel.android.solar.next.core.utils.ROLE_STUDENT
import com.cytavel.android.solar.next.core.utils.ROLE_TEACHER
import com.cytavel.android.solar.next.core.utils.ROLE_UNDEFINED
import com.cytavel.android.solar.next.core.utils.ROLE_WORKER
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
fun RoleSettingPage(session: GradeAndRoleSettingSession, navigator: NavHostController, vm: GradeAndRoleSettingViewModel = viewModel()) {
    // The cast assumes the composable is hosted directly by an Activity. Any other context type
    // makes the cast throw. The activity is needed for finish() on confirm, back and action.
    val activity = LocalContext.current as Activity
    // remember keeps the choice across recompositions. The start value -1 equals none of the ids
    // 1, 2, 0, 3 used below, so no card is highlighted on first display.
    val selectedRole = remember { mutableIntStateOf(-1) }

    // Keyed on Unit, so the enter event is logged once when the page enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        GradeSettingFrog().logIdentityEnter("1", "")
    }

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        StatusBarSpacer()
        PageTitleBar(session, activity)
        PageTitle()
        // The Box lets the button align to the bottom edge on top of the list, instead of being
        // placed after it.
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn {
                item {
                    // Every item gets the current selection, so a click on one item recomposes all
                    // four. The lambda ignores its parameter and writes the literal id itself.
                    RoleItem(1, selectedRole.intValue) { selectedRole.intValue = 1 }
                }
                item { RoleItem(2, selectedRole.intValue) { selectedRole.intValue = 2 } }
                item { RoleItem(0, selectedRole.intValue) { selectedRole.intValue = 0 } }
                item { RoleItem(3, selectedRole.intValue) { selectedRole.intValue = 3 } }
            }
            // The confirm event is logged before the view model call. The activity is finished
            // only inside the callback, so finishing happens whenever the view model invokes that
            // lambda, not right after the click.
            Button(
                onClick = {
                    GradeSettingFrog().logGradeConfirm("1", "", "")
                    vm.setUserRole(selectedRole.intValue) {
                        activity.finish()
                    }
                }, modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF5A5AFF),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0x805A5AFF),
                    disabledContentColor = Color(0x80FFFFFF),
                ),
                enabled = selectedRole.intValue != ROLE_UNDEFINED
            ) {
                Text("确认选择", fontSize = getOdinSp(17))
            }
        }
    }
}

/**
 * Turns a role id plus the current selection into one card. isChecked drives the background (white
 * vs grey), the border (themeColor1 vs transparent) and, further down, the layout variant.
 */
@Composable
fun RoleItem(role: Int, selectedRole: Int, onClick: (role: Int) -> Unit) {

    val isChecked = role == selectedRole
    // A map lookup yields null when the id has no entry, so the name is passed on as a nullable
    // String.
    val roleName = ROLE_MAP[role]
    val backgroundColor = if (isChecked) Color.White else Color(0xFFF4F6F8)
    val borderColor = if (isChecked) themeColor1 else Color.Transparent
    // Only three ids get their own drawable. Every other id, ROLE_WORKER included, falls to the
    // worker image.
    val icon = when (role) {
        ROLE_STUDENT -> R.drawable.rolesetting_student
        ROLE_PARENT -> R.drawable.rolesetting_parent
        ROLE_TEACHER -> R.drawable.rolesetting_teacher
        else -> R.drawable.rolesetting_worker
    }

    //有阴影效果
    val boxModifier =
        Modifier.padding(vertical = 8.dp, horizontal = 16.dp).boxShadow(
            color = Color(0x14110085),
            borderRadius = 8.dp,
            spread = 0.dp,
            offset = DpOffset(
                x = 0.dp,
                y = 4.dp,
            ),
            shape = RoundedCornerShape(8.dp, 50.dp, 50.dp, 8.dp)
        )

    // Both branches keep the same 8 dp vertical and 16 dp horizontal outer spacing. The selected
    // branch gets it from boxModifier on the Card and passes a bare Modifier inward. The
    // unselected branch puts the same padding on the inner row directly.
    if (role == selectedRole) {
        Card(
            modifier = boxModifier,
            shape = RoundedCornerShape(8.dp, 50.dp, 50.dp, 8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            RoleInnerItem(backgroundColor, borderColor, onClick, role, selectedRole, roleName, icon,Modifier)
        }
    } else {
        RoleInnerItem(backgroundColor, borderColor, onClick, role, selectedRole, roleName, icon,Modifier.padding(vertical = 8.dp, horizontal = 16.dp))
    }

}

@Composable
private fun RoleInnerItem(backgroundColor: Color, borderColor: Color, onClick: (Int) -> Unit, role: Int, selectedRole: Int, roleName: String?, icon: Int,modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().height(100.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(8.dp, 50.dp, 50.dp, 8.dp)
            )
            .border(
                width = 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp, 50.dp, 50.dp, 8.dp)
            )
            .clickable {
                // Reports this card's id back to the caller, which stores it as the selection.
                onClick(role)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // A fixed 120 dp cell centres the check mark and label together. The check mark only
        // appears when selected, so the label shifts right within the cell.
        Row(
            modifier = Modifier.width(120.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (role == selectedRole) {
                Image(
                    painter = painterResource(id = R.drawable.rolesetting_check),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }

            // The label prefixes the looked-up name. A null name is rendered by the string
            // template as the text null.
            Text(
                text = "我是${roleName}",
                color = themeColor2,
                fontSize = getOdinSp(18),
                fontWeight = FontWeight.W500
            )
        }
        // The weighted spacer takes all leftover width, pushing the icon to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        // The icon is sized to 76 dp and clipped to a circle whatever the drawable's own shape.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(76.dp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
private fun PageTitle() {
    Text(
        text = "请选择您的身份", modifier = Modifier.padding(
            start = 16.dp,
            top = 24.dp,
            bottom = 6.dp
        ), color = themeColor2, fontSize = getOdinSp(26), fontWeight = FontWeight.W500
    )
    Text(
        text = "便于我们为您提供最佳服务", modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            bottom = 24.dp
        ), color = themeColor2, fontSize = getOdinSp(15), fontWeight = FontWeight.W400
    )
}

@Composable
private fun PageTitleBar(session: GradeAndRoleSettingSession, activity: Activity) {
    // The back label is empty unless the role page may be skipped.
    val backText = if (session.canSkipRole) "跳过" else ""
    val backVisible = session.showBack

    TitleBar(
        title = "选择角色",
        subtitle = backText,
        showBack = backVisible,
        onBackClick = { activity.finish() },
        onActionClick = { activity.finish() }
    )
}

// The four role list items in list order (1, 2, 0, 3); each writes its own role id into the shared state.
@Composable
fun ParentRoleItem(state: MutableIntState) = RoleItem(ROLE_PARENT, state.intValue) { state.intValue = ROLE_PARENT }

@Composable
fun TeacherRoleItem(state: MutableIntState) = RoleItem(ROLE_TEACHER, state.intValue) { state.intValue = ROLE_TEACHER }

@Composable
fun StudentRoleItem(state: MutableIntState) = RoleItem(ROLE_STUDENT, state.intValue) { state.intValue = ROLE_STUDENT }

@Composable
fun WorkerRoleItem(state: MutableIntState) = RoleItem(ROLE_WORKER, state.intValue) { state.intValue = ROLE_WORKER }
