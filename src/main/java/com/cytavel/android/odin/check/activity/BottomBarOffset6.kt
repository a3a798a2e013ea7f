package com.cytavel.android.odin.check.activity

/**
 * Forwards to the offset update exactly as BottomBarOffset3 does, as a separate instance.
 */
class BottomBarOffset6(private val activity: CheckCameraActivity) : (Int, Int) -> Unit {
    override fun invoke(
        top: Int,
        bottom: Int,
    ) {
        activity.updateMultiCompositionOffset(top, bottom)
    }
}
