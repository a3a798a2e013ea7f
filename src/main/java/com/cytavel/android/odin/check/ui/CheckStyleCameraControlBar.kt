/*
 * Builds the bottom control bar of a check-style camera screen: a 158dp-tall box with an album
 * button on the left, a shutter image in the centre and a white hint label at the top. Both
 * buttons read the view model's uiState and do nothing while its currentBitmap is non-null. A
 * shutter tap calls the caller's onTakePicture. An album tap first asks for album permission, then
 * opens the picker through toAlbum. The picked result goes to toAlbumResult, which decodes the
 * first Uri off the UI thread and passes the bitmap to addCameraBitmap.
 */
package com.cytavel.android.odin.check.ui

import android.net.Uri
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
fun CheckStyleCameraControlBar(
    model: CheckStyleCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // Children of this Box overlap, so each child positions itself with align on the BoxScope
        // handed down as scope.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(158.dp)
        ) {
            AlbumImage(model = model, scope = this)
            CameraButton(scope = this, model = model, function = onTakePicture)
            CheckHint(scope = this)
        }
    }
}

@Composable
private fun CheckHint(scope: BoxScope) {
    // align is only defined inside BoxScope, so scope.run brings it into reach from this separate
    // function.
    Text(
        modifier = Modifier
            .let { scope.run { it.align(Alignment.TopCenter) } }
            .padding(top = 12.dp),
        text = "老师评语",
        fontSize = getOdinSp(14),
        color = Color.White
    )
}

@Composable
private fun CameraButton(scope: BoxScope, model: CheckStyleCameraViewModel, function: () -> Unit) {
    val uiState = model.uiState.collectAsState()
    Image(modifier = Modifier
        .let {
            scope.run {
                it.align(Alignment.Center)
            }
        }
        .noRippleClickable {
            // Taps are ignored while a bitmap is held, so a picture cannot be taken over one
            // already shown.
            if (uiState.value.currentBitmap == null) {
                function()
            }
        },
        painter = painterResource(R.drawable.odin_check_camera_button),
        contentDescription = null
    )
}

@Composable
private fun AlbumImage(scope: BoxScope, model: CheckStyleCameraViewModel) {
    // The cast throws ClassCastException if the composable is hosted by a context that is not a
    // FragmentActivity.
    val context = LocalContext.current as FragmentActivity
    val uiState = model.uiState.collectAsState()
    Box(modifier = Modifier.let { scope.run { it.align(Alignment.CenterStart) } }) {
        // The 52dp spacer sizes the outer box, so the 40dp icon centred in it gets a larger layout
        // footprint.
        Spacer(
            modifier = Modifier
                .size(52.dp)
        )
        Image(
            painter = painterResource(R.drawable.odin_check_camera_album),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .align(Alignment.Center)
                .size(40.dp)
                .noRippleClickable {
                    if (uiState.value.currentBitmap == null) {
                        // The denial callback is empty, so refusing permission leaves the screen
                        // unchanged.
                        CoreDelegateHelper.getAlbumHelper().requestAlbumPermission(
                            context,
                            { toAlbum(context, model) },
                            { }
                        )
                    }
                }
        )
    }
}

internal fun toAlbum(context: FragmentActivity, viewModel: CheckStyleCameraViewModel) {
    CoreDelegateHelper.getAlbumHelper().let { albumHelper ->
        albumHelper.toAlbum(
            context,
            1,
            { },
            { list -> toAlbumResult(viewModel, list) }
        )
    }
}

// Decodes the first picked image and hands it to the view model.
internal fun toAlbumResult(model: CheckStyleCameraViewModel, list: List<Uri>) {
    // list.first() throws NoSuchElementException if the picker returns an empty list.
    CoreDelegateHelper.simpleApiScope {
        val bitmap = CameraUtils.loadBitmapFromUri(
            CoreDelegateHelper.application.instance,
            list.first(),
            1600
        )

        // If decoding yields null, nothing is added and the view model stays as it was.
        bitmap?.let {
            model.addCameraBitmap(it)
        }
    }
}
