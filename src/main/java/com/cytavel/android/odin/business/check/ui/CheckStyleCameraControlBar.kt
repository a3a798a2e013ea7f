/*
 * Draws the control bar under a check-style camera view: a 158dp area with an album icon at the
 * start, a shutter button in the centre and a caption at the top. Both buttons read currentBitmap
 * from the view model's uiState and do nothing while a bitmap is set, so that image has to be
 * cleared in the view model before another can be taken. The shutter hands capture to the caller's
 * onTakePicture. The album path asks for permission, opens AlbumHelper, then decodes the first
 * returned Uri and passes the bitmap to addCameraBitmap.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.check.camera.util.CameraUtils
import com.cytavel.android.odin.business.check.viewmodel.CheckStyleCameraViewModel
import com.cytavel.android.odin.business.login.noRippleClickable as clickable
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.ui.AlbumHelper
import com.cytavel.android.odin.utils.ui.ImagePermissionHelper
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

@Composable
private fun BoxScope.AlbumImage(model: CheckStyleCameraViewModel) {
    // The cast throws if the composition host is not a FragmentActivity, which both the permission
    // request and the album helper are given.
    val context = LocalContext.current as FragmentActivity
    // collectAsState recomposes on each emission, so the click lambda checks the latest
    // currentBitmap.
    val uiState by model.uiState.collectAsState()
    Box(
        modifier = Modifier.align(Alignment.CenterStart)
    ) {
        // The Spacer gives the Box a 52dp footprint, so the 40dp icon centred in it sits 6dp in
        // from the row's start edge.
        Spacer(modifier = Modifier.size(52.dp))
        Image(
            painter = painterResource(id = com.cytavel.android.odin.check.R.drawable.odin_check_camera_album),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(40.dp)
                .clickable {
                    // Only open the album while no picture is being shown
                    if (uiState.currentBitmap == null) {
                        // The granted callback opens the album, and the denied callback is empty,
                        // so a refusal does nothing.
                        ImagePermissionHelper.requestAlbumPermission(
                            context,
                            { toAlbum(context, model) },
                            {},
                        )
                    }
                },
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun BoxScope.CameraButton(model: CheckStyleCameraViewModel, onTakePicture: () -> Unit) {
    val uiState by model.uiState.collectAsState()
    Image(
        painter = painterResource(id = com.cytavel.android.odin.check.R.drawable.odin_check_camera_button),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Center)
            .clickable {
                // This is the same guard as the album button, so no capture starts while a picture
                // is shown.
                if (uiState.currentBitmap == null) {
                    onTakePicture()
                }
            }
    )
}

@Composable
private fun BoxScope.CheckHint() {
    // The caption shares the Box with both buttons, sitting 12dp below its top edge.
    Text(
        text = "老师评语",
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 12.dp),
        color = Color.White,
        fontSize = getOdinSp(14)
    )
}

/**
 * If no model is passed, viewModel() returns the instance scoped to the current
 * ViewModelStoreOwner, so it is shared with other composables under that owner.
 */
@Composable
fun CheckStyleCameraControlBar(
    model: CheckStyleCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(158.dp)
        ) {
            // Children draw in call order, so the caption is drawn over the buttons where they
            // overlap.
            AlbumImage(model)
            CameraButton(model, onTakePicture)
            CheckHint()
        }
    }
}

internal fun toAlbum(context: FragmentActivity, viewModel: CheckStyleCameraViewModel) {
    AlbumHelper.toAlbum(
        context,
        1,
        {},
        { imgList ->
            CoreDelegateHelper.simpleApiScope {
                // The first Uri is decoded with the application instance, and a null bitmap is
                // dropped without adding anything.
                val bitmap = CameraUtils.getBitmapFromUri(OdinApplication.instance, imgList.first())
                if (bitmap != null) {
                    viewModel.addCameraBitmap(bitmap)
                }
            }
        }
    )
}
