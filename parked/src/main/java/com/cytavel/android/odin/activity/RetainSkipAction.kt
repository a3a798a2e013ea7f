package com.cytavel.android.odin.activity

/**
 * This only logs the click. The user stays on the camera screen.
 */
class RetainSkipAction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.cameraFrog.clickRetainFunction("1")
    }
}
