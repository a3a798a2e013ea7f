/*
 * Asks for camera or image-reading permission for a FragmentActivity through the permission helper
 * from CoreDelegateHelper, and reports the result through two callbacks. Each request first checks
 * whether the permission is already held; if it is, onRequestSuccess runs at once and no dialog is
 * shown. Otherwise a request is made. A denial, or the user choosing never to be asked again,
 * first passes the permission to onPermissionDenied and then calls onDeny. So the caller gets
 * exactly one of the two callbacks per request.
 */
package com.cytavel.android.odin.utils.ui

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent

object ImagePermissionHelper {

    fun requestCameraPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit) {
        val onNeverRemind = object : NeverRemindEvent {
            override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                // The never-remind path also ends in onDeny, so callers see the same denial
                // outcome as an ordinary refusal.
                onCameraDisabled(activity)
                onDeny()
            }
        }
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.CAMERA)) {
            onRequestSuccess()
        } else {
            CoreDelegateHelper.easyPermission(51000002)
                .createPermissionHelper(activity, permissions, null, onNeverRemind)
                .requestPermissions(
                    {
                        // Delay the success callback after the permission dialog closes
                        CoreDelegateHelper.getUIHandler().postDelayed({ onRequestSuccess() }, 500L)
                    },
                    {
                        onCameraDisabled(activity)
                        onDeny()
                    },
                )
        }
    }

    fun requestAlbumPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit) {
        // Holding either permission counts as granted, whatever API level the device runs.
        val hasPermission = CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                || CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)
        if (hasPermission) {
            onRequestSuccess()
        } else {
            // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES; older versions ask for
            // READ_EXTERNAL_STORAGE.
            val permissions =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            val onNeverRemind = object : NeverRemindEvent {
                override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                    onStorageDisabled(activity)
                    onDeny()
                }
            }
            // Unlike the camera path, success here runs right away, without the 500 ms delay.
            CoreDelegateHelper.easyPermission(51000002)
                .createPermissionHelper(activity, permissions, null, onNeverRemind)
                .requestPermissions(
                    { onRequestSuccess() },
                    {
                        onStorageDisabled(activity)
                        onDeny()
                    },
                )
        }
    }

    /**
     * Reports the camera permission as denied to the permission helper before the caller's onDeny
     * runs.
     */
    private fun onCameraDisabled(activity: FragmentActivity) {
        CoreDelegateHelper.easyPermission(51000002).apply {
            onPermissionDenied(activity, listOf(Manifest.permission.CAMERA))
        }
    }

    private fun onStorageDisabled(context: FragmentActivity) {
        CoreDelegateHelper.easyPermission(51000002).onPermissionDenied(context, listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
    }
}
