/*
 * Builds the landscape camera control bar: a fixed-width, full-height box holding an album button
 * at its bottom and a shutter button at its center. Both buttons collect the view model's uiState
 * and ignore taps while currentBitmap is non-null. An accepted album tap logs analytics through
 * PhotoWritingCameraFrog, then calls toAlbumWithCheckPermission. An accepted shutter tap only
 * forwards to the caller's onTakePicture callback.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.frog.PhotoWritingCameraFrog
import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Declared on BoxScope so the button can align itself to the bottom center of the parent box.
 */
@Composable
private fun BoxScope.AlbumImage(model: PhotoWritingCameraViewModel) {
    // The cast throws if the composition's context is not a FragmentActivity; the activity is
    // passed to both permission checks and album navigation.
    val activity = LocalContext.current as FragmentActivity
    val state = model.uiState.collectAsState()
    Box(modifier = Modifier.align(Alignment.BottomCenter)) {
        // The 52 dp spacer gives the wrapper a fixed size; the 40 dp icon centered in it leaves 6
        // dp on each side.
        Spacer(modifier = Modifier.size(52.dp))
        Image(
            painter = painterResource(R.drawable.odin_check_camera_album),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(40.dp)
                .noRippleClickable {
                    // Ignore taps while a captured photo is shown
                    if (state.value.currentBitmap != null) return@noRippleClickable

                    // The permission event is logged when neither read permission is granted. The
                    // click event and album navigation below run either way.
                    if (!CoreDelegateHelper.easyPermission(51000002)
                            .hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        !CoreDelegateHelper.easyPermission(51000002)
                            .hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)
                    ) {
                        // writingType.value must hold a PhotoWritingType here, or the cast throws
                        // before any event is logged.
                        PhotoWritingCameraFrog()
                            .eventAlbumPermissions((model.writingType.value as PhotoWritingType).frogName)
                    }

                    // Logged on every accepted tap, after the optional permission event.
                    PhotoWritingCameraFrog()
                        .clickPhotoAlbum((model.writingType.value as PhotoWritingType).frogName)
                    // Receives the same activity and model that were used for the permission
                    // checks above.
                    toAlbumWithCheckPermission(activity, model)
                },
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun BoxScope.CameraButton(
    model: PhotoWritingCameraViewModel,
    onTakePicture: () -> Unit,
) {
    // The click lambda reads state.value when the tap happens, so the guard sees the latest
    // uiState rather than the state at composition.
    val state = model.uiState.collectAsState()
    Image(
        painter = painterResource(R.drawable.odin_check_camera_button),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Center)
            .noRippleClickable {
                // Same guard as the album button, so the shutter stays inert while a captured
                // photo is shown.
                if (state.value.currentBitmap != null) return@noRippleClickable

                onTakePicture.invoke()
            },
    )
}

@Composable
fun PhotoWritingCameraControlBarLandscape(
    model: PhotoWritingCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
) {
    Column {
        // The box is 124 dp wide and fills the height minus 16 dp of padding at the top and
        // bottom.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 16.dp)
                .width(124.dp)
        ) {
            AlbumImage(model)
            // Drawn after AlbumImage, so it sits on top wherever the two overlap.
            CameraButton(model = model, onTakePicture = onTakePicture)
        }
    }
}
