/*
 * Builds the photo-writing camera's bottom control bar, with an album button at the start and a
 * shutter button in the center. Both buttons read the view model's UI state and ignore taps while
 * a bitmap is already shown. An album tap logs analytics and then goes through a permission check.
 * That check opens the picker directly, sends the user to the storage-disabled handling after a
 * recent denial, or requests album permissions. A picked image is decoded into a bitmap inside
 * CoreDelegateHelper.simpleApiScope and handed to the view model through addCameraBitmap, while a
 * shutter tap only calls onTakePicture.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.Manifest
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.odin.check.frog.PhotoWritingCameraFrog
import com.cytavel.android.odin.check.layout.LayoutHelper
import com.cytavel.android.odin.check.photo.writing.ClickType
import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.photo.writing.PhotoWritingUIState
import com.cytavel.android.odin.check.polish.albumPermissions
import com.cytavel.android.odin.check.ui.onStorageDisabled
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent

@Composable
fun PhotoWritingCameraControlBar(
    model: PhotoWritingCameraViewModel = viewModel(),
    onTakePicture: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // Both buttons sit in one 158dp-tall Box, and each aligns itself (CenterStart and Center),
        // so the call order below only decides which is drawn on top.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(158.dp)) {
            AlbumImage(model = model)
            CameraButton(model = model, onTakePicture = onTakePicture)
        }
    }
}

@Composable
private fun BoxScope.AlbumImage(
    model: PhotoWritingCameraViewModel
) {
    // The host must be a FragmentActivity because the permission and album helpers take one; any
    // other host makes this cast throw.
    val context = LocalContext.current as FragmentActivity
    // Kept as State so the click lambda reads uiState.value at tap time instead of a value
    // captured during composition.
    val uiState = model.uiState.collectAsState()

    Box(modifier = Modifier.align(Alignment.CenterStart)) {

        Spacer(modifier = Modifier.size(52.dp)) // 实际显示只有40dp，但是但边距需要增加12dp
        Image(
            painter = painterResource(id = R.drawable.odin_check_camera_album),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(40.dp)
                .noRippleClickable(
                    remember(uiState, context, model) {
                        {
                            // 已有图片时不响应点击
                            if (uiState.value.currentBitmap == null) {
                                // The permission event fires only when both permissions are missing.
                                // Access itself needs only one of
                                // them, as checked in toAlbumWithCheckPermission.
                                if (!CoreDelegateHelper.easyPermission(51000002)
                                        .hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                    !CoreDelegateHelper.easyPermission(51000002)
                                        .hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)
                                ) {
                                    // Analytics are logged before the permission flow runs, so the
                                    // click is counted even if permission is then refused; both
                                    // events carry the current writing type's frogName.
                                    PhotoWritingCameraFrog().eventAlbumPermissions(model.writingType.value.frogName)
                                }
                                PhotoWritingCameraFrog().clickPhotoAlbum(model.writingType.value.frogName)
                                toAlbumWithCheckPermission(
                                    context = context,
                                    viewModel = model
                                )
                            }
                        }
                    }
                ),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * 从相册识别图片
 */
fun toAlbumWithCheckPermission(
    context: FragmentActivity,
    viewModel: PhotoWritingCameraViewModel
) {

    // functionName only feeds onStorageDisabled: DRAWING_TO_STORY gets one label and every other
    // writing type gets the other.
    val functionName = if (viewModel.writingType.value == PhotoWritingType.DRAWING_TO_STORY) {
        "看图写话"
    } else {
        "拍题成文"
    }

    // Either permission is enough, since older Android releases grant READ_EXTERNAL_STORAGE and
    // newer ones READ_MEDIA_IMAGES for gallery access.
    val hasPermission = CoreDelegateHelper.easyPermission(51000002)
        .hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
        CoreDelegateHelper.easyPermission(51000002)
            .hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)
    if (hasPermission) {
        toAlbum(context = context, viewModel = viewModel)
    } else {
        // 权限被拒绝
        if (PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_EXTERNAL_STORAGE) ||
            PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_MEDIA_IMAGES)
        ) {
            // After a recent recorded denial of either permission, no system dialog is shown and
            // the user goes straight to onStorageDisabled.
            onStorageDisabled(context, functionName)
        } else {
            // Otherwise albumPermissions is requested. A grant opens the album, while both a
            // never-remind answer and a plain denial record a denial timestamp before calling
            // onStorageDisabled, so the next tap takes the recently-denied branch above.
            CoreDelegateHelper.easyPermission(51000002)
                .createPermissionHelper(
                    context,
                    albumPermissions,
                    null,
                    object : NeverRemindEvent {
                        override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                            PermissionDataStore.updateDeniedPermissionTimestamp(permissionRequest.permissions.first())
                            onStorageDisabled(context, functionName)
                        }
                    }
                )
                .requestPermissions(
                    { toAlbum(context = context, viewModel = viewModel) },
                    {
                        PermissionDataStore.updateDeniedPermissionTimestamp(Manifest.permission.READ_EXTERNAL_STORAGE)
                        onStorageDisabled(context, functionName)
                    }
                )
        }
    }

}

private fun toAlbum(
    context: FragmentActivity,
    viewModel: PhotoWritingCameraViewModel,
) {
    // Picked URIs arrive in the last lambda and are processed inside
    // CoreDelegateHelper.simpleApiScope rather than directly in the picker callback.
    CoreDelegateHelper.albumHelper.apply {
        toAlbum(
            context,
            1,
            {},
            { list: List<Uri> ->
                CoreDelegateHelper.simpleApiScope {
                    onAlbumImagesPicked(context, viewModel, list)
                }
            }
        )
    }

}

/**
 * 相册选图选择之后回调
 */
private fun onAlbumImagesPicked(
    activity: FragmentActivity,
    viewModel: PhotoWritingCameraViewModel,
    list: List<Uri>
) {
    // Only the first URI is used, and list.first() throws NoSuchElementException on an empty list;
    // decoding uses the application instance with the limit 1600 passed as is.
    val bitmap = CameraUtils.loadBitmapFromUri(
        CoreDelegateHelper.application.instance,
        list.first(),
        1600
    )
    // A null bitmap ends the flow with no retry icon, no analytics and no state change.
    bitmap?.let {
        (activity as? PhotoWritingCameraActivity)?.setCropRetryIcon(ClickType.ALBUM)

        PhotoWritingCameraFrog().clickPhotoAlbumPick(viewModel.writingType.value.frogName)
        LayoutHelper.layoutMain(it, 0, 0).let {
            viewModel.addCameraBitmap(bitmap)
        }
    }

}

@Composable
private fun BoxScope.CameraButton(
    model: PhotoWritingCameraViewModel,
    onTakePicture: () -> Unit
) {

    // Read through State so onCameraButtonClick checks the bitmap at tap time.
    val uiState = model.uiState.collectAsState()

    Image(
        painter = painterResource(id = R.drawable.odin_check_camera_button),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Center)
            .noRippleClickable(
                remember(uiState, onTakePicture) { { onCameraButtonClick(onTakePicture, uiState) } }
            )
    )
}

/**
 * The guard makes the shutter inert while a bitmap is shown. For example, after an album pick adds
 * one through addCameraBitmap, taps are dropped until currentBitmap is null again.
 */
internal fun onCameraButtonClick(
    onTakePicture: () -> Unit,
    uiState: State<PhotoWritingUIState>
) {
    if (uiState.value.currentBitmap != null) return
    onTakePicture()
}
