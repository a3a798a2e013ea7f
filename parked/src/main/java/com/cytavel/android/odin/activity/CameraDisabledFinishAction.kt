package com.cytavel.android.odin.activity

/**
 * Finishing closes the camera screen entirely.
 */
class CameraDisabledFinishAction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
