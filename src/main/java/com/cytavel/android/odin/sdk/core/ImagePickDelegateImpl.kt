/*
 * Lets a caller pick images from the system album and load bitmaps from URIs. Picking first
 * requests album permissions and opens the album only once they are granted. The picked images
 * come back in the activity result, where they are read as URI strings. Bitmap loading is passed
 * to CameraUtils.
 */
package com.cytavel.android.odin.sdk.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.polish.albumPermissions
import com.cytavel.android.odin.check.ui.onStorageDisabled
import com.cytavel.android.odin.sdk.util.ui.AlbumHelper
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.ImagePickDelegate
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class ImagePickDelegateImpl : ImagePickDelegate {

    /**
     * 打开系统相册选择图片.
     */
    override fun doPickPicture(activity: Activity, maxSelectCount: Int, requestCode: Int) {
        // Both the never-remind event and the denial callback call onStorageDisabled, so a refusal
        // of either kind shows the same storage-disabled handling.
        CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
            activity,
            albumPermissions,
            null,
            object : NeverRemindEvent {
                override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                    onStorageDisabled(activity as FragmentActivity)
                }
            },
        ).requestPermissions(
            {
                // The album opens only after the grant, and its result comes back under
                // requestCode.
                AlbumHelper.toAlbum(activity, maxSelectCount, requestCode)
            },
            {
                onStorageDisabled(activity as FragmentActivity)
            },
        )
    }

    /**
     * 从系统相册中选择图片后的处理
     */
    override fun processPickPictureActivityResult(data: Intent?): List<String> {
        // A null intent gives an empty list; otherwise each result Uri becomes its string form,
        // keeping the order.
        return data?.let { AlbumHelper.getResultUris(it).map { uri -> uri.toString() } }
            ?: emptyList()
    }

    override fun doTakePhoto(activity: Activity, requestCode: Int) {
    }

    override fun processTakePhotoActivityResult(data: Intent?): String = ""

    override fun getBitmapFromUri(context: Context, uri: Uri, maxWidth: Int): Bitmap? {
        // maxWidth is passed through unchanged to CameraUtils, which does the decoding.
        return CameraUtils.loadBitmapFromUri(context, uri, maxWidth)
    }
}
