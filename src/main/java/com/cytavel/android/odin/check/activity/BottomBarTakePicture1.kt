package com.cytavel.android.odin.check.activity

/**
 * Wraps the activity's take-picture action as a no-argument callback.
 */
class BottomBarTakePicture1(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onTakePicture()
    }
}
