/*
 * Handles a camera permission result by showing the shared never-remind dialog, whatever the map
 * says was granted.
 */
package com.cytavel.android.odin.activity

import android.Manifest
import com.cytavel.android.odin.utils.NeverRemindInterceptor

internal class PermissionResultCallback(private val activity: CheckCameraActivity) : (Map<String, Boolean>) -> Unit{

    override fun invoke(permissions: Map<String, Boolean>) {
        NeverRemindInterceptor.showDialog(activity, Manifest.permission.CAMERA,
            activity::finishOnCameraDisabled, activity::onPermissionChecked)
    }
}
