package com.cytavel.android.odin.check.activity

/**
 * Forwards to onTakePicture exactly as BottomBarTakePicture1 does, as a separate instance.
 */
class BottomBarTakePicture4(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onTakePicture()
    }
}
