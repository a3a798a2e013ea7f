/*
 * Forwards each flash-availability flag from a Boolean callback to the activity's onFlashEnable.
 */
package com.cytavel.android.odin.check.activity

class FlashEnableFunction(private val activity: CheckCameraActivity) : (Boolean) -> Unit {
    override fun invoke(isEnable: Boolean) {
        activity.onFlashEnable(isEnable)
    }
}
