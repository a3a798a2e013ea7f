/*
 * Shows a one-time hint dialog about a check-result style, built in Compose and hosted in a
 * DialogFragment. The companion's showDialog checks the user's role, a stored shown flag and the
 * current tab. If all pass, it sets the flag and passes a new fragment to the shared UI utilities.
 * The hosted composable's dismiss request and its single confirm button both end in
 * dismissAllowingStateLoss.
 */
package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

class CheckResultStyleHintDialog : DialogFragment() {

    /**
     * Returns the dialog theme resource, so the fragment's dialog window uses that style instead
     * of the default.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            CheckResultStyleHintApp {
                // The state-loss variant lets dismissal go ahead even after the host's state has
                // been saved, where plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the view exists, so the dialog and its window are already created when
        // the window is handed to the shared UI utilities.
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
    }

    companion object {

        /** Shows the hint once, only for role 2 on the first tab. */
        fun showDialog(activity: FragmentActivity, currentTab: Int) {
            if (
                CoreDelegateHelper.userManager.getRole() == 2 &&
                !CheckDataStore.hasShowCheckResultStyleHint && currentTab == 0
            ) {
                // The flag is set before the dialog is shown, so later calls return without
                // showing. For example, with role 2, tab 0 and the flag false, the flag becomes
                // true and the dialog shows; the same call again does nothing.
                CheckDataStore.hasShowCheckResultStyleHint = true
                CoreDelegateHelper.getUIUtils().showDialog(activity, CheckResultStyleHintDialog())
            }
        }
    }
}

@Composable
private fun CheckResultStyleHintApp(onDismissRequest: () -> Unit) {
    // A back press or outside tap and the confirm button all reach the same callback, which
    // dismisses the hosting fragment.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        Card(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                MainTitle("自定义批改风格")
                Spacer(modifier = Modifier.height(10.dp))
                DescriptionText("老师可切换点评风格，自定义点评内容\n提升批改效率")
                Spacer(modifier = Modifier.height(10.dp))
                // FillWidth scales the image to the column width while keeping its aspect ratio,
                // so its height follows the width.
                Image(
                    painter = painterResource(R.drawable.checkresult_stylehint_example),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
                // Buttons
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    ConfirmButton(onConfirmation = onDismissRequest, "我知道了")
                }
            }
        }
    }
}

@Composable
private fun RowScope.ConfirmButton(onConfirmation: () -> Unit, confirmString: String) {
    // weight(1f) gives the button all of the row's width, since it is the row's only child.
    Column(
        modifier = Modifier
            .weight(1f)
            .height(40.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The 20dp corner radius is half the 40dp height, so the ends are fully rounded.
        // noRippleClickable is applied after the background, so the whole filled area takes the
        // click and no ripple is drawn.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color(COLOR_CONFIRM_BUTTON_STYLE_HINT),
                    shape = RoundedCornerShape(20.dp)
                )
                .noRippleClickable { onConfirmation() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = confirmString,
                color = Color.White,
                fontSize = getOdinSp(16),
            )
        }
    }
}

/**
 * An opaque ARGB long, wrapped with Color at its use. It is the same value as AppMainColor in the
 * shared utilities.
 */
const val COLOR_CONFIRM_BUTTON_STYLE_HINT = 0xFF5A5AFF

@Composable
private fun DescriptionText(description: String) {
    Text(
        text = description,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color(COLOR_DESCRIPTION),
        fontSize = getOdinSp(14),
    )
}

/**
 * This is a separate constant from the DescriptionColor value in the shared utilities, which holds
 * a different color.
 */
const val COLOR_DESCRIPTION = 0xFF333333

@Composable
private fun MainTitle(mainTitle: String) {
    // The title color comes from MainTitleColor in the shared utilities.
    Text(
        text = mainTitle,
        color = MainTitleColor,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W600
    )
}
