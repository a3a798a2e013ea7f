/*
 * Draws a landscape camera control strip: a full-height, 124dp-wide box with the album entry
 * pinned to its bottom center and the shutter button at its center. Both controls collect the view
 * model's uiState and ignore taps while currentBitmap is non-null. An album tap logs analytics
 * events and then calls toAlbumWithCheckPermission, while a shutter tap only invokes the caller's
 * onTakePicture.
 */
package com.cytavel.android.odin.check.engcheck

import android.Manifest
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import com.cytavel.android.odin.check.frog.EnglishCheckCameraFrog
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper

@Composable
fun EnglishCameraControlBarLandscape(
    model: EnglishCheckCameraViewModel = viewModel(),
    onTakePicture: () -> Unit
) {
    // Both children get this same model, so their tap gating reads the same uiState.
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // AlbumImage and CameraButton are BoxScope extensions that call align, so they must sit
        // inside this Box; its fixed width keeps both controls on one vertical center line.
        Box(
            Modifier
                .fillMaxHeight()
                .padding(vertical = 16.dp)
                .width(124.dp)
        ) {
            AlbumImage(model)

            CameraButton(model, onTakePicture)
        }
    }
}

@Composable
internal fun BoxScope.AlbumImage(
    model: EnglishCheckCameraViewModel,
) {
    // The cast throws ClassCastException when the composable is hosted by anything other than a
    // FragmentActivity.
    val context = LocalContext.current as FragmentActivity

    val modelState = model.uiState.collectAsState()

    fun dealClickOrNot(
        context: FragmentActivity,
        model: EnglishCheckCameraViewModel
    ) {
        // The state is read when the tap happens, not during composition, so the check sees the
        // current bitmap even without a recomposition.
        val isPrintMark = modelState.value.currentBitmap != null
        if (isPrintMark) return//打点的时候，点击缩略图，不响应
        // The event is logged when the image-read permission for this API level is missing. The
        // album click is still logged and toAlbumWithCheckPermission still runs either way.
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(
                context,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            ).not()
        )
            EnglishCheckCameraFrog().eventAlbumPermissions()
        EnglishCheckCameraFrog().clickPhotoAlbum()
        toAlbumWithCheckPermission(context, model)
    }

    Box(
        Modifier.align(Alignment.BottomCenter)
    ) {
        // The outer Box sizes itself to this 52dp spacer, giving the 40dp icon a larger centered
        // slot.
        Spacer(modifier = Modifier.size(52.dp))
        // With a null contentDescription, accessibility services get no label for this control.
        Image(
            painter = painterResource(id = R.drawable.odin_check_camera_album),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(40.dp)
                .noRippleClickable { dealClickOrNot(context, model) },
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
internal fun BoxScope.CameraButton(
    model: EnglishCheckCameraViewModel,
    onTakePicture: () -> Unit,
) {
    fun dealClickOrNot(
        onTakePicture: () -> Unit,
        modelState: State<EnglishCheckCameraUIState>
    ) {
        val isPrintMark = modelState.value.currentBitmap != null
        if (isPrintMark) return//打点的时候，点击拍照，不响应
        onTakePicture.invoke()
    }

    // The local function takes this State as a parameter and reads its value on each tap.
    val modelState = model.uiState.collectAsState()

    Image(
        painter = painterResource(id = R.drawable.odin_check_camera_button),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Center)
            .noRippleClickable { dealClickOrNot(onTakePicture, modelState) }
    )
}
