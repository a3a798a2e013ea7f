/*
 * Builds the upgrade prompt. UpgradeDialog is a fragment that cannot be cancelled; its Compose
 * content reads the target version and text from ApkUpgradeDataStore and passes them, with two
 * UpgradeDialogAction callbacks, to showOdinUpgradeDialog. That function forwards to
 * OdinUpgradeDialogApp, which draws a white card holding an image, a title, up to three lines of
 * text and an upgrade button, with a close icon below the card.
 */
package com.cytavel.android.odin.business.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

import com.cytavel.android.odin.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

internal class UpgradeDialog : DialogFragment() {
    /**
     * Gives the fragment's own window the R.style.Theme_Dialog style; the Compose Dialog inside
     * the fragment opens its own window.
     */
    override fun getTheme(): Int = R.style.Theme_Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With this off, the back button and outside taps do not dismiss the fragment, so the two
        // actions are the only way out.
        setCancelable(false)
        return ComposeView(requireContext()).apply {
            setContent {

                // The first callback opens the app market, the second counts a refusal; both dismiss and log the click.
                // Keying remember on the fragment keeps both lambdas across recompositions.
                showOdinUpgradeDialog(
                    ApkUpgradeDataStore.currentUpgradeVersion,
                    ApkUpgradeDataStore.upgradeCopyWriting,
                    remember(this@UpgradeDialog) { UpgradeDialogAction(this@UpgradeDialog, 0) },
                    remember(this@UpgradeDialog) { UpgradeDialogAction(this@UpgradeDialog, 1) }
                )
            }
        }
    }

}

/**
 * Both callbacks default to doing nothing, so a caller that leaves one out gets a control with no
 * effect.
 */
@Composable
private fun OdinUpgradeDialogApp(
    version: String, upgradeInfo: String,
    onUpgrade: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    val title = "\uD83D\uDC4B发现新版本 $version"
    // The dismiss request is handled by an empty lambda and both dismiss flags are off, so back
    // presses and outside taps never close this window; closing is left to the callbacks.
    val dismiss = remember { { } }
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        // These wrappers are rebuilt only when a different callback instance arrives, so the
        // lambdas given to clickable and noRippleClickable stay the same while the inputs are
        // unchanged.
        val onCloseClick = remember(onClose) { { onClose() } }
        val onUpgradeClick = remember(onUpgrade) { { onUpgrade() } }

        // The outer column stacks the card and the close icon, so the icon sits 16 dp below the
        // card and outside its white background.
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                Modifier.background(Color.White, RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painterResource(R.drawable.upgrade_dialog_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).padding(16.dp),
                    contentScale = ContentScale.FillWidth,
                )

                Spacer(Modifier.height(16.dp))

                Text(
                    title,
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = themeColor2,
                    fontSize = 18.getOdinSp(),
                    fontWeight = FontWeight.W600,
                )

                // Long text is cut to three lines with an ellipsis and aligned to the card's start
                // edge, not centred like the title.
                Text(
                    upgradeInfo,
                    modifier = Modifier.padding(bottom = 10.dp).padding(horizontal = 20.dp).align(Alignment.Start),
                    color = themeColor2,
                    fontSize = 14.getOdinSp(),
                    lineHeight = 30.getOdinSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )

                // The order of modifiers matters: padding comes before clip so the button is
                // inset, and clip comes before background and clickable so both the colour and the
                // touch area follow the rounded shape. A 20 dp radius on a 40 dp height makes a
                // full pill.
                Column(
                    Modifier.padding(top = 10.dp, bottom = 20.dp).padding(horizontal = 16.dp)
                        .fillMaxWidth().height(40.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF5A5AFF))
                        .clickable(onClick = onUpgradeClick),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("立即升级", color = Color.White, fontSize = 16.getOdinSp())
                }
            }
            Spacer(Modifier.height(16.dp))
            // The close icon has no content description and shows no ripple when pressed; tapping
            // it runs the close callback.
            Image(
                painterResource(R.drawable.rating_close_btn), contentDescription = null,
                modifier = Modifier.noRippleClickable(onCloseClick)
            )
        }
    }
}

/** 展示升级弹窗 */
@Composable
fun showOdinUpgradeDialog(version: String, upgradeInfo: String, onUpgrade: () -> Unit, onClose: () -> Unit) {
    // This is the public entry point; it passes every argument through unchanged.
    OdinUpgradeDialogApp(version = version, upgradeInfo = upgradeInfo, onUpgrade = onUpgrade, onClose = onClose)
}
