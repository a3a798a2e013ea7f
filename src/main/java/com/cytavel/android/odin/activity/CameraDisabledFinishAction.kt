/*
 * Callable that ends CheckCameraActivity through finish, with the same effect as the dismiss
 * action.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity

class CameraDisabledFinishAction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
