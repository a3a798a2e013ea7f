/*
 * Handles a camera permission that was denied with never-remind. It shows the shared camera
 * permission dialog, passing the activity's finish-on-disabled and permission-checked callbacks as
 * its two outcomes.
 */
package com.cytavel.android.odin.activity

import android.Manifest
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.utils.NeverRemindInterceptor

class CameraNeverRemindInterceptor(val activity: CheckCameraActivity) : NeverRemindInterceptor(activity) {
    override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
        NeverRemindInterceptor.showDialog(activity, Manifest.permission.CAMERA,
            activity::finishOnCameraDisabled, activity::onPermissionChecked)
    }
}
