/*
 * Shows a marketing popup as a Compose dialog: an image loaded from config.imgUrl, centred on
 * screen, with a close icon beneath it. Tapping the image runs a confirm action built from the
 * config and both callbacks. Tapping the icon runs a close action built from the config and
 * onClose.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix

/**
 * Passes the dialog's key through wrapOrionHostPrefix once, when this file's top-level properties
 * are initialised.
 */
val marketingDialogOrionKey = wrapOrionHostPrefix("odin.mainPage.marketingDialog")

@Composable
fun HomeMarketingDialogApp(
    config: HomeMarketingDialogConfig,
    onConfirm: () -> Unit = {},
    onClose: () -> Unit = {},
    cancelable: Boolean = true,
) {
    // cancelable decides whether a back press or a tap outside the content raises a dismiss
    // request.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The 20dp padding on every side keeps the image and icon off the dialog edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keyed on both callbacks and the config, so a new action object is built only
                // when one of them changes. Otherwise the same instance is kept across
                // recompositions.
                val confirmAction = remember(onConfirm, onClose, config) {
                    MarketingDialogConfirmAction(config, onConfirm, onClose)
                }
                // widthIn is applied before fillMaxWidth, so the image fills the column but never
                // goes past 400dp. With 500dp available it is 400dp wide, and FillWidth scales its
                // height to keep the aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(config.imgUrl)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .fillMaxWidth()
                        .noRippleClickable(confirmAction),
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Rebuilt only when config or onClose changes, in the same way as confirmAction.
                val closeAction = remember(config, onClose) {
                    MarketingDialogShowedAction(config, onClose)
                }
                // The close icon has no ripple feedback, and tapping it runs closeAction.
                Image(
                    painter = painterResource(R.drawable.mainpage_merketingclose_icon),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(closeAction),
                )
            }
        }
    }
}
