package com.cytavel.android.odin.check.activity

/**
 * Forwards to onTakePicture exactly as LandscapeBottomBarTakePicture does, as a separate instance.
 */
class PortraitBottomBarTakePicture(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onTakePicture()
    }
}
