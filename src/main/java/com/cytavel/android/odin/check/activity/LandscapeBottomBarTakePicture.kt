/*
 * Zero-argument callback that makes the activity take a picture through onTakePicture.
 */
package com.cytavel.android.odin.check.activity

class LandscapeBottomBarTakePicture(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.onTakePicture()
    }
}
