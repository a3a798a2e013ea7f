package com.cytavel.android.odin.check.activity

/**
 * Passes the index and offset on to the multi-composition offset update, unchanged.
 */
class LandscapeBottomBarOffset(private val activity: CheckCameraActivity) : (Int, Int) -> Unit {
    override fun invoke(
        index: Int,
        offset: Int,
    ) {
        activity.updateMultiCompositionOffset(index, offset)
    }
}
