/*
 * Draws the home page top bar: a status-bar spacer, then a 53dp row with the avatar, grade name
 * and arrow on the left, up to two top-card icons on the right, and a title centered over the row.
 * The alpha argument fades the white background, the top-card icons and the title together, while
 * the avatar, grade text and arrow get no alpha of their own. Every tap is forwarded to the view
 * model together with the hosting FragmentActivity. The grade text also hands a remembered flag to
 * showSwitchGradeDialog, and that flag decides which arrow is drawn.
 */
package com.cytavel.android.odin.mainpage.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.cytavel.android.odin.mainpage.MainPageUIState
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
public fun UserInfoBar(
    mainPageUIState: MainPageUIState, alpha: Float, model: MainPageViewModel = viewModel()
) {
    // Only the first two configured cards are considered, and blank-image entries are removed
    // after that cut, so a blank entry leaves fewer icons rather than letting a third card in; for
    // example, cards [A, B(blank), C] show only A.
    val topCards = mainPageUIState.topCardConfig.datas.take(2).filter { it.smallImgUrl.isNotBlank() }
    // The cast requires the host context to be a FragmentActivity; any other context makes
    // composition throw ClassCastException.
    val context = LocalContext.current as FragmentActivity
    Column(
        modifier = Modifier
            .background(Color.White.copy(alpha = alpha))
            .noRippleClickable { },
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer()
        // The Box lets the title be centered on the full width independently of how the row's
        // children are laid out.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)) {
            Row(
                modifier = Modifier.height(53.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                UserInfoContainer(mainPageUIState, context, model)
                // The weighted spacer takes up the leftover width, pushing the top-card icons to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))
                topCards.forEach {
                    Spacer(modifier = Modifier.width(12.dp))
                    AsyncImage(
                        model = ImageRequest.Builder(
                            LocalContext.current
                        ).data(it.smallImgUrl).build(),
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterVertically)
                            .alpha(alpha)
                            .noRippleClickable {
                                // The current alpha is passed along with the tapped card and the
                                // activity.
                                model.onTopCardClick(context, it, alpha)
                            },
                        contentDescription = null
                    )
                }
            }
            // The title is aligned to the center of the Box, not of the row, and fades with the
            // same alpha as the icons.
            Text(
                text = "首页",
                modifier = Modifier.align(Alignment.Center),
                color = neutralColor1.copy(alpha = alpha),
                fontSize = getOdinSp(17),
                fontWeight = FontWeight.W500
            )
        }

    }
}

@Composable
private fun UserInfoContainer(
    state: MainPageUIState, activity: FragmentActivity, model: MainPageViewModel
) {
    // Logged-in users see their own avatar, everyone else the default one
    val avatarModel = if (state.isLogin) {
        state.avatarUrl
    } else {
        R.drawable.odin_mainpage_defaultavatar
    }
    // remember keeps the flag across recompositions of this container; it starts false, so the
    // down arrow is shown first.
    val gradeShown = remember { mutableStateOf(false) }
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(avatarModel)
            .placeholder(R.drawable.odin_mainpage_defaultavatar)
            .build(),
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .noRippleClickable {
                model.onAvatarClick(activity, state)
            },
        contentDescription = null
    )
    Text(
        text = state.gradeName,
        modifier = Modifier
            .padding(start = 9.dp, end = 3.5.dp)
            .noRippleClickable {
                model.showSwitchGradeDialog(activity, gradeShown)
            },
        color = neutralColor1,
        fontSize = getOdinSp(14),
        fontWeight = FontWeight.W500,
    )
    // The arrow follows the flag: down while gradeShown is false, up while it is true.
    Image(
        painter = painterResource(
            if (!gradeShown.value) {
                R.drawable.odin_mainpage_downarrow
            } else {
                R.drawable.odin_mainpage_uparrow
            }
        ), contentDescription = null
    )
}
