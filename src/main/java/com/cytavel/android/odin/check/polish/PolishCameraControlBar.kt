/*
 * Draws the polish camera's portrait control bar in Compose from the view model's uiState flow.
 * PolishCameraControlBar collects the state, shows the reorder list when isPreviewExpend is set,
 * and lays out a 158dp row holding AlbumImage, the shutter image and, once bitmapList has entries,
 * CheckButton. AlbumImage reads the hosting FragmentActivity from LocalContext, so these
 * composables must run inside a FragmentActivity. A tap on the empty album icon goes through
 * toAlbumWithCheckPermission, and a tap on the photo thumbnail calls onPreviewIconClick.
 */
package com.cytavel.android.odin.check.polish

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.frog.PolishCameraFrog
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground as gradientBackground
import com.cytavel.android.solar.next.compose.ui.noRippleClickable as onClick
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle as primaryGradientStyle
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import java.io.File

/**
 * Portrait control bar of the polish camera: the reorder list above when expanded, then album
 * entry (start), shutter (centre) and, once a photo exists, the polish button (end).
 */
@Composable
fun PolishCameraControlBar(
    viewModel: PolishCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit
) {
    // collectAsState makes the bar recompose on each new uiState, and the by delegate reads its
    // current value.
    val uiState by viewModel.uiState.collectAsState()
    Column {
        if (uiState.isPreviewExpend) {
            ImageReorderList(viewModel)
        }
        // AlbumImage and CheckButton align to CenterStart and CenterEnd of this box, so the 16dp
        // horizontal padding insets both from the screen edges.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(158.dp)) {
            AlbumImage(viewModel, uiState)
            Image(
                painter = painterResource(id = R.drawable.odin_check_camera_button),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).onClick { onTakePicture() },
            )
            if (uiState.bitmapList.isNotEmpty()) {
                CheckButton(onClickCheck)
                // Keyed on Unit, the effect runs once each time this branch enters composition. If
                // bitmapList empties and then fills again, the event is sent again.
                LaunchedEffect(Unit) {
                    PolishCameraFrog().eventGotoPolish()
                }
            }
        }
    }
}

@Composable
private fun BoxScope.CheckButton(onClickCheck: () -> Unit) {
    // The gradient is drawn before the inner padding, so the pill covers the text plus 16dp by
    // 8dp, clipped to 18dp corners.
    Text(
        text = "去润色",
        modifier = Modifier.align(Alignment.CenterEnd)
            .onClick(onClickCheck)
            .clip(RoundedCornerShape(18.dp))
            .gradientBackground(listOf(primaryColor, secondaryColor), primaryGradientStyle)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = whiteColor,
        fontSize = getOdinSp(16),
    )
}

/**
 * With no photos, the album entry; otherwise the first photo with a count badge, which toggles
 * the preview.
 */
@Composable
internal fun BoxScope.AlbumImage(viewModel: PolishCameraViewModel, uiState: PolishCameraUIState) {
    // If the composition's context is not a FragmentActivity, this cast throws ClassCastException.
    val context = LocalContext.current as FragmentActivity
    if (uiState.bitmapList.isEmpty()) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            // The 52dp spacer sizes the box, so the centred 40dp icon has 6dp of room on each
            // side.
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                painter = painterResource(id = R.drawable.odin_check_camera_album),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(40.dp)
                    .onClick { toAlbumWithCheckPermission(context, viewModel) },
                contentScale = ContentScale.Fit
            )
        }
    } else {
        Box(modifier = Modifier.align(Alignment.CenterStart).onClick { viewModel.onPreviewIconClick() }) {
            Spacer(modifier = Modifier.size(52.dp))
            AsyncImage(
                model = ImageRequest.Builder(context).data(File(uiState.bitmapList.first().image)).build(),
                contentDescription = null,
                modifier = Modifier.size(40.dp).align(Alignment.Center).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The 18dp primary-colour circle sits at the box's top-end corner, over the
            // thumbnail's edge, as the badge background.
            Box(modifier = Modifier.align(Alignment.TopEnd).size(18.dp).background(primaryColor, shape = CircleShape))
            // The count is centred in the same 18dp square, shifted 2dp down; three photos show
            // "3".
            Text(
                modifier = Modifier.padding(top = 2.dp).align(Alignment.TopEnd).size(18.dp),
                text = uiState.bitmapList.size.toString(),
                color = whiteColor,
                fontSize = getOdinSp(12),
                textAlign = TextAlign.Center
            )
        }
    }
}
