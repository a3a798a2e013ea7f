/*
 * Wraps another PickPhotoDelegate so that picking first asks for the permission to read images on
 * the running Android version. On a grant the wrapped delegate starts the pick. Otherwise, if
 * Android would show no rationale, a toast points the user to settings. Results pass straight
 * through, so the wrapper holds no state of its own and can wrap any picker.
 */
package com.cytavel.android.odin.utils.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.ActivityCompat

import com.cytavel.android.odin.R
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.OdinEasyPermission

class PickPhotoPermissionWrapper(private val pickPhotoDelegate: PickPhotoDelegate) :
    PickPhotoDelegate {

    /**
     * Both the requested permission and the rationale check switch on API 33 (TIRAMISU), so they
     * always name the same permission.
     */
    override fun doPickPicture(activity: Activity, maxSelectCount: Int) {
        OdinEasyPermission.createPermissionHelper(
            activity,
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES) else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ).requestPermissions(
            onGranted = {
                pickPhotoDelegate.doPickPicture(activity, maxSelectCount = maxSelectCount)
            },
            onResult = {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    CoreDelegateHelper.getUIUtils()
                        .toast("存储权限被禁用啦，请到设置中允许${activity.resources.getString(R.string.app_name)}使用存储")
                }
            }
        )
    }

    /**
     * Request codes belong to the wrapped delegate, which does all the result handling.
     */
    override fun processActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): List<Uri>? {
        return pickPhotoDelegate.processActivityResult(
            activity,
            requestCode,
            resultCode,
            data
        )
    }

}
