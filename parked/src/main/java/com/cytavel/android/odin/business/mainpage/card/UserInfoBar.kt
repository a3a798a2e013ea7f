/*
 * Draws the main page's top bar, whose white background, right-hand icons and centred title fade
 * with the alpha passed in. UserInfoBar lays out the bar and hands the login state, activity and
 * view model to UserInfoContainer. UserInfoContainer shows the avatar, plus the grade name and
 * arrow when logged in. Taps go to the view model, the login flow, the router or the grade dialog,
 * and each avatar or grade tap is logged through model.frog.
 */
package com.cytavel.android.odin.business.mainpage.card

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.business.common.ui.StatusBarSpacer
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as loginThemeTextColor
import com.cytavel.android.odin.business.mainpage.MainPageUIState
import com.cytavel.android.odin.business.mainpage.MainPageViewModel
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.odin.ui.GradeSettingDialog
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

@Composable
fun UserInfoBar(
    mainPageUIState: MainPageUIState,
    alpha: Float,
    model: MainPageViewModel = viewModel()
) {
    // The cast throws ClassCastException if the composition's context is not a FragmentActivity,
    // so this bar must be hosted in one.
    val activity = LocalContext.current as FragmentActivity
    val modifier = Modifier
        .background(Color.White.copy(alpha = alpha))
        .noRippleClickable {}
    // The background uses the same alpha as the icons and title: at 0 the bar is fully
    // transparent, and at 1 it is opaque white.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        StatusBarSpacer()
        // The Row and the title Text are both children of this Box, so the title is centred over
        // the full width whatever the row holds.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)) {
            Row(
                modifier = Modifier.height(53.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 1、用户信息
                UserInfoContainer(mainPageUIState, activity, model)

                // The weighted spacer takes all leftover width, pushing the icons to the right
                // edge while the user info stays on the left.
                Spacer(Modifier.weight(1f))

                // 2、右上角功能插件
                mainPageUIState.topCardConfig.datas.forEach {
                    // Each icon gets a 12dp gap before it, so gaps stay even for any number of
                    // entries in topCardConfig.datas, and an empty list shows no icons.
                    Spacer(Modifier.width(12.dp))
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(it.smallImgUrl)
                            .b()
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterVertically)
                            .alpha(alpha)
                            .noRippleClickable {
                                // While the bar is fully faded (alpha 0) the icons are invisible,
                                // and this check makes taps on them do nothing.
                                if (alpha > 0) {
                                    model.onFunctionCardClick(activity, it.jumpUrl, it.type)
                                }
                            }
                    )
                }
            }

            // 3、居中标题
            Text(
                text = "首页",
                modifier = Modifier.align(Alignment.Center),
                color = loginThemeTextColor.copy(alpha = alpha),
                fontSize = 17.getOdinSp(),
                fontWeight = FontWeight.W500
            )
        }
    }
}

@Composable
private fun UserInfoContainer(
    state: MainPageUIState,
    activity: FragmentActivity,
    model: MainPageViewModel
) {
    // 头像
    val avatarUrl = if (state.isLogin) state.avatarUrl else R.drawable.odin_mainpage_defaultavatar
    // Kept with remember only to pick the arrow image. It is set true on tap and back to false
    // only by the dialog's dismiss callback.
    var gradeExpanded by remember {
        mutableStateOf(false)
    }
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(avatarUrl)
            .b()
            .placeholder(R.drawable.odin_mainpage_defaultavatar).build(),
        contentDescription = null,
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .noRippleClickable {
                // Logged-out taps start the login flow; logged-in taps route to the profile page.
                if (!state.isLogin) {
                    LoginRouteManager.startLogin(activity, null)
                } else {
                    Router.route(
                        activity,
                        "native://odin-xyzw/myInfo"
                    )
                }
                // Logged after either branch, so every avatar tap is counted whatever the login
                // state.
                model.frog.frogLogger.log("/click/home/mePic")
            }
    )


    // 用户等级
    if (state.isLogin) {
        // The grade name and its arrow appear only when logged in.
        Text(
            text = state.gradeName,
            modifier = Modifier
                .padding(
                    start = 9.dp,
                    end = 3.5.dp
                )
                .noRippleClickable {
                    gradeExpanded = true
                    GradeSettingDialog.show(
                        activity,
                        {
                            // The dialog's first callback receives the chosen grade, which is
                            // saved through the view model and then logged with the grade as an
                            // extra. The second callback does nothing, and the third resets the
                            // arrow.
                            model.updateUserGrade(it)
                            model.frog.frogLogger.extra("grade", it.toString())
                                .log("/click/home/gradeChoose")
                        },
                        {},
                        { gradeExpanded = false }
                    )
                    // Logged when the dialog is opened, separately from the choice logged inside
                    // the callback.
                    model.frog.frogLogger.log("/click/home/grade")
                },
            color = loginThemeTextColor,
            fontSize = 14.getOdinSp(),
            fontWeight = FontWeight.W500
        )
        // The up arrow shows while the grade dialog is open, and the down arrow otherwise.
        Image(
            painter = painterResource(if (gradeExpanded) com.cytavel.android.odin.mainpage.R.drawable.odin_mainpage_uparrow else com.cytavel.android.odin.mainpage.R.drawable.odin_mainpage_downarrow),
            contentDescription = null
        )
    }
}
