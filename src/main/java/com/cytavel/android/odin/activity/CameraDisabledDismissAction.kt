/*
 * Callable that closes CheckCameraActivity by calling finish, with no other side effect.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity

class CameraDisabledDismissAction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
