package com.cytavel.android.odin.check.activity

/**
 * Forwards to onClickCheck exactly as LandscapeBottomBarClickCheck does, as a separate instance.
 */
class PortraitBottomBarClickCheck(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onClickCheck()
    }
}
