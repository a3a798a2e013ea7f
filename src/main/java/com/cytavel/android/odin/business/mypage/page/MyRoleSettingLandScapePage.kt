/*
 * Shows a landscape role picker with four selectable role cards and a confirm button, then saves
 * the chosen role through the view model. The page keeps the selected role as one remembered int
 * that starts from the user manager's current role. Each card reports its own role constant back
 * through onClick, and the page writes it into that state. Every card then recomposes and compares
 * its index against the new selection. Entering the page and confirming a role are both logged
 * with the caller's fromPage.
 */
package com.cytavel.android.odin.business.mypage.page

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.common.ui.BoxShadow
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.ROLE_MAP
import com.cytavel.android.solar.next.core.utils.ROLE_PARENT
import com.cytavel.android.solar.next.core.utils.ROLE_STUDENT
import com.cytavel.android.solar.next.core.utils.ROLE_TEACHER
import com.cytavel.android.solar.next.core.utils.ROLE_UNDEFINED
import com.cytavel.android.solar.next.core.utils.ROLE_WORKER
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
fun MyRoleSettingLandScapePage(
    navigator: NavHostController,
    viewModel: MyPageViewModel,
    fromPage: String
) {
    val activity = LocalContext.current as Activity
    // The initial value is read only on first composition, so role changes made elsewhere while
    // the page is shown do not reset the selection.
    var state by remember {
        mutableIntStateOf(CoreDelegateHelper.getUserManager().getRole())
    }
    // The Unit key runs this block once each time the page enters composition, not on every
    // recomposition after a card is tapped.
    LaunchedEffect(Unit) {
        GradeSettingFrog().logIdentityEnter("0", fromPage)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer()
        PageTitleBar(navigator)
        PageTitle()
        // All four cards share the same selection state. Tapping card B while A is selected stores
        // B's constant, so A loses its check mark and highlight and B gains them.
        RoleItem(
            index = ROLE_PARENT,
            selectedIndex = state,
            onClick = {
                state = it
            }
        )
        RoleItem(
            index = ROLE_TEACHER,
            selectedIndex = state,
            onClick = {
                state = it
            }
        )
        RoleItem(
            index = ROLE_STUDENT,
            selectedIndex = state,
            onClick = {
                state = it
            }
        )
        RoleItem(
            index = ROLE_WORKER,
            selectedIndex = state,
            onClick = {
                state = it
            }
        )
        // With fill set to true, this spacer takes all leftover height, which pushes the confirm
        // button to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f, true))
        // The button stays disabled while the stored role equals ROLE_UNDEFINED. This happens when
        // the user manager reports no role and no card has been tapped yet.
        val enabled = state != ROLE_UNDEFINED
        // The disabled colors reuse the enabled blue and white with a 0x80 alpha channel, so a
        // disabled button looks faded instead of changing color.
        val colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF5A5AFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0x805A5AFF),
            disabledContentColor = Color(0x80FFFFFF)
        )
        // The 144 dp side padding matches the padding on the titles and role cards, so all of them
        // line up in one column.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 144.dp, end = 144.dp, bottom = 16.dp)
                .height(50.dp),
            enabled = enabled,
            colors = colors,
            onClick = {
                viewModel.setUserRole(state) {
                    // The page leaves only when setUserRole invokes this callback, so the back
                    // stack is untouched until the view model calls back.
                    navigator.popBackStack()
                }
                GradeSettingFrog().logIdentityConfirm("0", state.toString(), fromPage)
            }
        ) {
            Text(text = "确定")
        }
    }
}

/**
 * Renders the heading and subheading as two stacked texts with the same 144 dp start inset as the
 * role cards.
 */
@Composable
private fun PageTitle() {
    Text(
        modifier = Modifier.padding(
            start = 144.dp,
            top = 24.dp,
            bottom = 6.dp
        ),
        text = "请选择您的身份",
        color = themeColor2,
        fontSize = getOdinSp(26),
        fontWeight = FontWeight.W500
    )
    Text(
        modifier = Modifier.padding(
            start = 144.dp,
            top = 0.dp,
            bottom = 8.dp
        ),
        text = "便于我们为您提供最佳服务",
        color = themeColor2,
        fontSize = getOdinSp(15),
        fontWeight = FontWeight.W400
    )
}

/**
 * Both the back arrow and the action button pop the back stack, so either one leaves without
 * saving the selection.
 */
@Composable
private fun PageTitleBar(
    controller: NavHostController
) {
    TitleBar(
        title = "选择角色",
        "",
        showBack = true,
        onBackClick = {
            controller.popBackStack()
        },
        onActionClick = {
            controller.popBackStack()
        }
    )
}

/**
 * Draws one role row. It gets its fill, border, label and avatar from RoleItem, and the modifier
 * it receives carries the outer padding or none.
 */
@Composable
private fun RoleInnerItem(
    backgroundColor: Color,
    borderColor: Color,
    onClick: (Int) -> Unit,
    index: Int,
    selectedIndex: Int,
    name: String?,
    @DrawableRes
    avatar: Int,
    modifier: Modifier
) {
    // The background and the border below use the same shape, 8 dp corners on the left and 50 dp
    // on the right, so the outline follows the fill.
    val rowModifier = modifier
        .fillMaxWidth()
        .height(80.dp)
        .background(
            backgroundColor, RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 50.dp,
                bottomEnd = 50.dp,
                bottomStart = 8.dp
            )
        )
    // The click modifier comes after border and background, so the whole 80 dp rounded row is the
    // touch target. It passes this row's own index, never selectedIndex.
    Row(
        modifier = rowModifier.border(
            2.dp, borderColor, RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 50.dp,
                bottomEnd = 50.dp,
                bottomStart = 8.dp
            )
        ).clickable {
            onClick(index)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // The label area has a fixed 120 dp width and centers its content, so the text shifts only
        // inside that slot when the check icon appears.
        Row(
            modifier = Modifier.width(120.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (index == selectedIndex) {
                Image(
                    painter = painterResource(R.drawable.rolesetting_check),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
            // name comes from ROLE_MAP and may be null. In a string template a null value prints
            // the text null after the prefix.
            Text(
                text = "我是$name",
                color = themeColor2,
                fontSize = getOdinSp(18),
                fontWeight = FontWeight.W500
            )
        }
        Spacer(modifier = Modifier.weight(1f, true))
        // The avatar is 76 dp and clipped to a circle, which fits inside the 80 dp row height.
        Image(
            painter = painterResource(id = avatar),
            contentDescription = null,
            modifier = Modifier
                .size(76.dp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Picks colors, label and avatar for one role from whether it is the current selection. A selected
 * row is wrapped in a shadowed white Card, and an unselected row is drawn flat.
 */
@Composable
fun RoleItem(
    index: Int,
    selectedIndex: Int,
    onClick: (Int) -> Unit
) {
    val backgroundColor =
        if (index == selectedIndex) {
            Color.White
        } else {
            Color(0xFFF4F6F8)
        }
    // Unselected rows still get a border, only a transparent one, so switching the selection
    // changes colors without adding or removing a border.
    val borderColor =
        if (index == selectedIndex) {
            themeColor1
        } else {
            Color.Transparent
        }
    val name = ROLE_MAP[index]
    // Any index outside the four listed constants falls back to the worker avatar.
    val avatar = when (index) {
        ROLE_STUDENT -> R.drawable.rolesetting_student
        ROLE_PARENT -> R.drawable.rolesetting_parent
        ROLE_TEACHER -> R.drawable.rolesetting_teacher
        ROLE_WORKER -> R.drawable.rolesetting_worker
        else -> R.drawable.rolesetting_worker
    }
    if (index == selectedIndex) {
        // For the selected row, the 8 dp vertical and 144 dp horizontal padding goes into
        // BoxShadow along with the shadow settings. Its result becomes the Card's modifier, which
        // is why the inner row then receives a bare Modifier.
        val modifier = BoxShadow(
            modifier = Modifier.padding(horizontal = 144.dp, vertical = 8.dp),
            color = Color(0x14110085),
            shadowRadius = 8.dp,
            spread = 0.dp,
            offset = DpOffset(0.dp, 4.dp),
            shapeRadius = RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 50.dp,
                bottomEnd = 50.dp,
                bottomStart = 8.dp
            )
        )
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 50.dp,
                bottomEnd = 50.dp,
                bottomStart = 8.dp
            ),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            RoleInnerItem(
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                onClick = onClick,
                index = index,
                selectedIndex = selectedIndex,
                name = name,
                avatar = avatar,
                modifier = Modifier
            )
        }
    } else {
        // Unselected rows take the same padding directly, so a row stays in place when it gains or
        // loses the Card wrapper.
        val modifier = Modifier.padding(horizontal = 144.dp, vertical = 8.dp)
        RoleInnerItem(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            onClick = onClick,
            index = index,
            selectedIndex = selectedIndex,
            name = name,
            avatar = avatar,
            modifier = modifier
        )
    }
}
