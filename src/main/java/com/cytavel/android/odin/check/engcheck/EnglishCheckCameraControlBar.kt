/*
 * Draws the camera screen's bottom bar, with an album icon at the left edge and a shutter button
 * in the centre. Both ignore taps while the view model's uiState holds a currentBitmap. The
 * shutter calls the caller's onTakePicture. The album icon goes through
 * toAlbumWithCheckPermission, which checks storage permission and then calls toAlbum. toAlbum
 * decodes the picked image inside CoreDelegateHelper.simpleApiScope and hands it to the view
 * model. Denials are timestamped in PermissionDataStore so that later taps within the recent
 * window go straight to onStorageDisabled instead of asking again.
 */
package com.cytavel.android.odin.check.engcheck

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.odin.check.frog.EnglishCheckCameraFrog
import com.cytavel.android.odin.check.layout.LayoutHelper
import com.cytavel.android.odin.check.photo.writing.ClickType
import com.cytavel.android.odin.check.polish.albumPermissions
import com.cytavel.android.odin.check.ui.onStorageDisabled
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent

@Composable
fun EnglishCheckCameraControlBar(
    model: EnglishCheckCameraViewModel = viewModel(),
    onTakePicture: () -> Unit
) {
    Column(
        modifier = Modifier.Companion,
        verticalArrangement = Arrangement.Top
    ) {
        // Both children share this one Box, so they overlap: AlbumImage aligns itself CenterStart
        // and CameraButton aligns Center.
        Box(Modifier.Companion.fillMaxWidth().padding(horizontal = 16.dp)) {
            AlbumImage(this, model)
            CameraButton(this, model, onTakePicture)
        }
    }
}

@Composable
internal fun AlbumImage(scope: BoxScope, model: EnglishCheckCameraViewModel) {
    // The cast throws ClassCastException if the composable is hosted by anything other than a
    // FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    // The click lambda reads uiState.value when the tap happens, so the gate below sees the
    // current bitmap, not the one present at composition.
    val uiState = model.uiState.collectAsState()
    scope.apply {
        Box(
            Modifier.Companion.align(Alignment.Companion.CenterStart)
        ) {
            // The 52 dp Spacer fixes the Box size, and the 40 dp icon is centred in it; only the
            // icon itself carries the click handler.
            Spacer(Modifier.Companion.size(52.dp))
            Image(
                painterResource(R.drawable.odin_check_camera_album), null,
                modifier = Modifier.Companion.align(Alignment.Companion.Center).size(40.dp)
                    .noRippleClickable {
                        // Taps do nothing once a bitmap exists, so a second picture cannot be
                        // picked over the current one.
                        if (uiState.value.currentBitmap == null) {
                            // The analytics event fires when both storage permissions are missing,
                            // matching when toAlbumWithCheckPermission asks for permission.
                            if (!CoreDelegateHelper.easyPermission(51000002)
                                    .hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !CoreDelegateHelper.easyPermission(51000002)
                                    .hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)
                            ) {
                                EnglishCheckCameraFrog().eventAlbumPermissions()
                            }
                            EnglishCheckCameraFrog().clickPhotoAlbum()
                            toAlbumWithCheckPermission(activity, model)
                        }
                    },
                contentScale = ContentScale.Companion.Fit
            )
        }
    }
}

@Composable
internal fun CameraButton(
    scope: BoxScope,
    model: EnglishCheckCameraViewModel,
    takePicture: () -> Unit
) {
    val uiState = model.uiState.collectAsState()
    scope.apply {
        Image(
            painterResource(R.drawable.odin_check_camera_button), null,
            modifier = Modifier.Companion.align(Alignment.Companion.Center).noRippleClickable {
                // Same gate as the album icon: takePicture is skipped while currentBitmap is
                // non-null.
                if (uiState.value.currentBitmap == null) {
                    takePicture()
                }
            }
        )
    }
}

private fun toAlbum(context: FragmentActivity, viewModel: EnglishCheckCameraViewModel) {
    // The 1 and the empty first lambda are passed to albumHelper as they stand; only the second
    // lambda, which receives the picked uris, does work here.
    CoreDelegateHelper.albumHelper.toAlbum(
        context,
        1,
        {},
        { uris ->
            CoreDelegateHelper.simpleApiScope {
                // Only the first uri is used; any others are ignored.
                val targetUri = uris.first()
                val bitmap = CameraUtils.loadBitmapFromUri(CoreDelegateHelper.application.instance, targetUri, 1600)
                // If decoding yields null, the callback ends with no tracking event, layout call
                // or view model change.
                bitmap?.let { bm ->
                    context.let {
                        // Only a PhotoWritingCameraActivity host gets its retry icon set to ALBUM;
                        // other FragmentActivity hosts skip this step.
                        if (it is PhotoWritingCameraActivity) {
                            it.setCropRetryIcon(ClickType.ALBUM)
                        }
                    }
                    EnglishCheckCameraFrog().clickPhotoAlbumPick()
                    LayoutHelper.layoutMain(bm, 0, 0)
                    // The bitmap reaches the view model last, after the tracking event and the
                    // layout call on the same bitmap.
                    viewModel.addCameraBitmap(bm)
                }
            }
        }
    )
}

fun toAlbumWithCheckPermission(context: FragmentActivity, viewModel: EnglishCheckCameraViewModel) {
    // Permission counts as missing only when both READ_EXTERNAL_STORAGE and READ_MEDIA_IMAGES are
    // absent; holding either one goes straight to toAlbum.
    if (!CoreDelegateHelper.easyPermission(51000002).hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
        !CoreDelegateHelper.easyPermission(51000002).hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)
    ) {
        // A recent denial of either permission is enough to skip the system prompt.
        val permanentlyDenied =
            PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_MEDIA_IMAGES)
        if (permanentlyDenied) {
            onStorageDisabled(context, "英语作文批改")
        } else {
            // Both the never-remind path and onResult record a denial and show onStorageDisabled.
            // The never-remind path timestamps every permission in the request, while onResult
            // timestamps only READ_EXTERNAL_STORAGE. The first lambda opens the album.
            CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
                context,
                albumPermissions,
                null,
                neverRemindEvent = object : NeverRemindEvent {
                    override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                        PermissionDataStore.updateDeniedPermissionTimestamp(permissionRequest.permissions.toList())
                        onStorageDisabled(context, "英语作文批改")
                    }
                }
            ).requestPermissions(
                { toAlbum(context, viewModel) },
                onResult = { _ ->
                    PermissionDataStore.updateDeniedPermissionTimestamp(Manifest.permission.READ_EXTERNAL_STORAGE)
                    onStorageDisabled(context, "英语作文批改")
                }
            )
        }
    } else {
        toAlbum(context, viewModel)
    }
}
