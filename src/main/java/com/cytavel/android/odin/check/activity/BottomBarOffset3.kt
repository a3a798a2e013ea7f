package com.cytavel.android.odin.check.activity

/**
 * Passes the top and bottom values on to the multi-composition offset update, unchanged.
 */
class BottomBarOffset3(private val activity: CheckCameraActivity) : (Int, Int) -> Unit {
    override fun invoke(
        top: Int,
        bottom: Int,
    ) {
        activity.updateMultiCompositionOffset(top, bottom)
    }
}
