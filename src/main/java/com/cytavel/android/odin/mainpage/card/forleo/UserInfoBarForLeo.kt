/*
 * Builds the main page's top bar in Compose: a status-bar spacer, then a 53dp row with a back
 * button and a history icon, with a centered grade title drawn over that row in the same Box.
 * Tapping the title opens the user manager's grade dialog. A remembered local flag flips the arrow
 * icon while the dialog is open, and the dialog's dismiss callback clears it. Picking a grade
 * updates the odin grade through the grade delegate with a startup action built on the view model.
 * Taps and grade picks are logged through the view model's frog logger.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel

import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.mainpage.MainPageStartupAction
import com.cytavel.android.odin.mainpage.MainPageUIState
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * This needs the parent BoxScope because align(Alignment.Center) is only available inside a Box.
 * UserInfoBarForLeo passes its title Box, so the title is centered over the row rather than laid
 * out after it.
 */
@Composable
internal fun MainPageTitle(
    scope: BoxScope,
    state: MainPageUIState,
    activity: FragmentActivity,
    viewModel: MainPageViewModel
) {
    Row(
        modifier = with(scope) { Modifier.align(Alignment.Center) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This UI-only flag is not part of MainPageUIState. A tap sets it to true, and only the
        // dialog's onDismiss sets it back to false.
        var showGradeOptWindowSate by remember {
            mutableStateOf(false)
        }

        val modifier = Modifier
            .padding(start = 9.dp, end = 3.5.dp)
            .noRippleClickable {
                // the arrow points up while the grade window is open
                showGradeOptWindowSate = true
                // The flag is set before the dialog opens, so the arrow points up at once. The
                // dismiss lambda captures the state setter so that closing the dialog restores the
                // down arrow.
                showOdinGradeDialog(viewModel, activity) {
                    showGradeOptWindowSate = false
                }
            }

        // The click modifier, with its 9dp start and 3.5dp end padding, is on the text only, so
        // the padding widens the tap area and the arrow image itself is not clickable.
        Text(
            modifier = modifier,
            text = "作文·${state.gradeName}",
            fontSize = 17.getOdinSp(),
            fontWeight = FontWeight.W500,
            color = neutralColor1,
        )

        Image(
            painter = painterResource(
                id = if (showGradeOptWindowSate)
                    R.drawable.odin_mainpage_uparrow
                else R.drawable.odin_mainpage_downarrow
            ),
            contentDescription = null,
        )
    }
}

/**
 * The alpha value fades only the white background. For example, 0f leaves the bar transparent over
 * the content below and 1f makes it opaque white. The icons and title keep full opacity.
 */
@Composable
fun UserInfoBarForLeo(
    mainPageUIState: MainPageUIState,
    alpha: Float,
    viewModel: MainPageViewModel = viewModel()
) {
    // The cast throws if this is composed under a context that is not a FragmentActivity, such as
    // a wrapped context.
    val activity = LocalContext.current as FragmentActivity

    // The empty click handler means taps on blank areas of the bar trigger no action of their own.
    Column(
        modifier = Modifier
            .background(color = Color.White.copy(alpha = alpha))
            .noRippleClickable {},
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer()

        //title
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.height(53.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(com.cytavel.android.solar.next.compose.ui.R.drawable.solar_next_compose_ui_titlebar_back),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 16.dp)
                        .noRippleClickable {
                            activity.finish()
                        }
                )

                // The weighted spacer takes all the remaining width, which pushes the history icon
                // to the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(R.drawable.odin_mainpage_history_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                        .noRippleClickable {
                            viewModel.toHistoryPage(activity)
                        }
                )
            }

            // The title is a second child of the same Box, so it overlaps the 53dp row instead of
            // stacking below it.
            MainPageTitle(this, mainPageUIState, activity, viewModel)
        }
    }
}

/**
 * Opens the grade dialog; a picked grade updates the odin grade and onDismiss runs when the dialog
 * closes.
 */
private fun showOdinGradeDialog(viewModel: MainPageViewModel, activity: FragmentActivity, onDismiss: () -> Unit) {
    // Arguments are the activity, a grade-picked callback, an empty lambda, and onDismiss, which
    // MainPageTitle uses to reset its arrow flag.
    CoreDelegateHelper.userManager.showGradeDialog(
        activity,
        { grade ->
            OdinDelegateHelper.gradeDelegate.updateOdinUserGrade(grade, MainPageStartupAction(viewModel, 0))
            viewModel.mainPageFrog.logger.extra("grade", grade.toString()).log("/click/home/gradeChoose")
        },
        {},
        onDismiss
    )
    // This event is logged on every title tap, right after the dialog is requested, whether or not
    // a grade is then picked.
    viewModel.mainPageFrog.logger.log("/click/home/grade")
}

/**
 * Opens the history web page.
 */
private fun MainPageViewModel.toHistoryPage(activity: Activity) {
    // The page URL is the url-utils delegate's current host followed by a fixed history path, so
    // the host is resolved on each call.
    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
        ActivityRouterContext(activity),
        "",
        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/history-v2.html#/",
        OdinProductConfig(),
        true,
        true,
        false
    )
}
