/*
 * Renders a personal-info screen in Compose: a title bar, an avatar row, and three tappable rows
 * for nickname, grade and role, all read from the view model's uiState. MyInfoPage collects that
 * state and passes its fields down to the row composables. A tap hands control to
 * EditAvatarActions or MyPageNavigationAction, together with the navigator or activity, the view
 * model and an integer index. The rows are stacked from top to bottom on a pale background, with
 * dividers and one 12dp gap between them.
 */
package com.cytavel.android.odin.business.mypage.page

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor6
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

//头像item
@Composable
private fun AvatarItem(avatarUrl: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(Color.White)
            .noRippleClickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(16.dp))
        Text("头像", fontSize = getOdinSp(16), color = themeColor2)
        // This weighted spacer takes all leftover width, so the avatar, the arrow and the 16dp end
        // inset sit flush right however wide the label is.
        Spacer(Modifier.weight(1f))
        // Coil loads avatarUrl asynchronously, and the default-avatar drawable shows until the
        // load finishes. FillBounds stretches a non-square image to fill the 50dp box before it is
        // clipped to a circle.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(avatarUrl)
                .placeholder(R.drawable.odin_mainpage_defaultavatar)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .width(50.dp)
                .height(50.dp)
                .clip(CircleShape),
            contentScale = ContentScale.FillBounds
        )
        Spacer(Modifier.width(8.dp))
        Image(painter = painterResource(com.cytavel.android.odin.R.drawable.myinfo_right_arrow), null)
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
private fun DividerItem() {
    // Padding is applied before background, so the white fill covers only the inner width. The
    // 16dp on each side shows the column's pale background, which makes the line look inset.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(Color.White)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    ) {
        Divider(modifier = Modifier, color = themeColor6, thickness = 0.5.dp)
    }
}

@Composable
fun MyInfoPage(navigator: NavHostController, viewModel: MyPageViewModel) {
    // This cast throws ClassCastException if the page is hosted by anything other than a
    // FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    // collectAsState subscribes to uiState, and each new emission recomposes the page so the rows
    // show the latest values.
    val state = viewModel.uiState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8F9FE)),
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer(Modifier.background(Color.White))
        PageTitleBar(activity)
        AvatarItem(state.value.avatarUrl, onClick = {
            EditAvatarActions(activity, viewModel, 0).invoke()
        })
        DividerItem()
        // The nickname, grade and role rows pass indices 0, 1 and 2 respectively to
        // MyPageNavigationAction. hasValue is an exact comparison with the literal "未填写", so only
        // that text is drawn grey.
        SettingCellItem(
            title = "昵称",
            value = state.value.nickname,
            onClick = {
                MyPageNavigationAction(navigator, viewModel, 0).invoke()
            },
            hasValue = state.value.nickname != "未填写"
        )
        // This gap has no divider, so the pale background separates the nickname group from the
        // grade and role group.
        Spacer(Modifier.height(12.dp))
        SettingCellItem(
            title = "年级",
            value = state.value.grade,
            onClick = {
                MyPageNavigationAction(navigator, viewModel, 1).invoke()
            },
            hasValue = state.value.grade != "未填写"
        )
        DividerItem()
        SettingCellItem(
            title = "身份",
            value = state.value.role,
            onClick = {
                MyPageNavigationAction(navigator, viewModel, 2).invoke()
            },
            hasValue = state.value.role != "未填写"
        )
    }
}

@Composable
internal fun PageTitleBar(activity: Activity) {
    // The back and action callbacks both finish the whole activity rather than popping the
    // navigator.
    TitleBar(
        title = "个人信息",
        subtitle = "",
        showBack = true,
        onBackClick = { activity.finish() },
        onActionClick = { activity.finish() }
    )
}

@Composable
internal fun SettingCellItem(
    title: String,
    value: String,
    onClick: () -> Unit,
    hasValue: Boolean,
) {
    // Here background comes before padding, so the whole row, insets included, is white. Because
    // clickable comes after padding, taps inside the 16dp insets are not handled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .noRippleClickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, fontSize = getOdinSp(16), color = themeColor2)
        Spacer(Modifier.weight(1f))
        // When hasValue is false the value is drawn in 0xFFA8A8A8 grey instead of themeColor2. The
        // 8dp end padding keeps it clear of the arrow.
        Text(
            value,
            fontSize = getOdinSp(16),
            color = if (!hasValue) Color(0xFFA8A8A8) else themeColor2,
            modifier = Modifier.padding(end = 8.dp)
        )
        Image(painter = painterResource(com.cytavel.android.odin.R.drawable.myinfo_right_arrow), null)
    }
}
