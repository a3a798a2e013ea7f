/*
 * Shows the camera fragment 500 ms after being invoked by posting on the UI handler instead of
 * calling it at once.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.core.UiHandler

internal class CameraPermissionCheckLambda(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        UiHandler.postDelayed({ activity.showCameraFragment() }, 500)
    }
}
