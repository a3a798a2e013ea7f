/*
 * Supplies image picking through ImagePickDelegate. doPickPicture asks for the storage or media
 * permission that matches the Android version and, once it is granted, opens the album through
 * AlbumHelper with the caller's request code. processPickPictureActivityResult later turns the
 * activity result into Uri strings, and getBitmapFromUri passes decoding to CameraUtils.
 */
package com.cytavel.android.odin.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.camera.util.CameraUtils
import com.cytavel.android.odin.check.ui.onStorageDisabled
import com.cytavel.android.odin.core.utils.ImagePickDelegate
import com.cytavel.android.odin.utils.NeverRemindInterceptor
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.android.odin.sdk.util.ui.AlbumHelper
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class ImagePickDelegateImpl : ImagePickDelegate {
    override fun doTakePhoto(activity: Activity, requestCode: Int) {
    }

    override fun doPickPicture(activity: Activity, maxSelectCount: Int, requestCode: Int) {
        OdinEasyPermission.createPermissionHelper(
            activity,
            arrayOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            ),
            null,
            object : NeverRemindInterceptor(activity) {
                override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                    // The cast requires the activity to be a FragmentActivity whenever this denial
                    // path runs; otherwise it throws ClassCastException.
                    onStorageDisabled(activity as FragmentActivity)
                }
            }
        ).requestPermissions(
            onGranted = {
                AlbumHelper.toAlbum(activity, maxSelectCount, requestCode)
            },
            onResult = {
                onStorageDisabled(activity as FragmentActivity)
            },
        )
    }

    override fun processTakePhotoActivityResult(data: Intent?): String {
        return ""
    }

    override fun processPickPictureActivityResult(data: Intent?): List<String> {
        // A null intent yields an empty list instead of an error.
        return data?.let { intent ->
            AlbumHelper.getResultUris(intent).map { it.toString() }
        } ?: emptyList()
    }

    override fun getBitmapFromUri(context: Context, uri: Uri, maxWidth: Int): Bitmap? {
        return CameraUtils.getBitmapFromUri(context, uri, maxWidth)
    }

}
