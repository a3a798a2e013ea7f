package com.cytavel.android.odin.check.activity

/**
 * Forwards to onClickCheck exactly as BottomBarClickCheck2 does, as a separate instance.
 */
class BottomBarClickCheck5(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onClickCheck()
    }
}
