/*
 * Shows a full-screen marketing dialog, centered in the window, with a remote image loaded from
 * config.imgUrl and a close icon beneath it. Tapping the image calls onImageClick and then
 * onCloseClick, so one tap both opens the jump and closes the dialog. Tapping the icon calls only
 * onCloseClick. The cancelable flag sets whether back press and outside taps count as dismiss
 * requests.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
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
import com.cytavel.android.odin.R
import com.cytavel.android.solar.next.compose.ui.noRippleClickable

@Composable
fun HomeMarketingDialogApp(
    config: HomeMarketingDialogConfig,
    onImageClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    cancelable: Boolean = true,
) {
    // The dismiss request handler is empty, so this composable never hides itself. Whether it
    // stays on screen is up to whoever composes it.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
        ),
        onDismissRequest = {},
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The 20 dp padding keeps the image off the window edges, and the surrounding Box
            // centers the column vertically.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // On wide screens the width is capped at 400 dp; otherwise the image fills the
                // padded width. FillWidth scales the height to keep the image's aspect ratio, so a
                // tall image pushes the close icon further down.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(config.imgUrl)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .fillMaxWidth()
                        .noRippleClickable(onClick = {
                            onImageClick()
                            onCloseClick()
                        }),
                    contentScale = ContentScale.FillWidth,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The close icon is a local drawable, and tapping it does not trigger
                // onImageClick.
                Image(
                    painter = painterResource(id = R.drawable.mainpage_merketingclose_icon),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(onClick = { onCloseClick() }),
                )
            }
        }
    }
}
