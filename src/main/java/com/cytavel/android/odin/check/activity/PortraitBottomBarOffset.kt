package com.cytavel.android.odin.check.activity

/**
 * Forwards to the offset update exactly as LandscapeBottomBarOffset does, as a separate instance.
 */
class PortraitBottomBarOffset(private val activity: CheckCameraActivity) : (Int, Int) -> Unit {
    override fun invoke(
        index: Int,
        offset: Int,
    ) {
        activity.updateMultiCompositionOffset(index, offset)
    }
}
