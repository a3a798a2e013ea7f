/*
 * Zero-argument callback that triggers the activity's check action through onClickCheck.
 */
package com.cytavel.android.odin.check.activity

class LandscapeBottomBarClickCheck(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onClickCheck()
    }
}
