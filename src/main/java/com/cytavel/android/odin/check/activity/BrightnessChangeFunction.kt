/*
 * Adapts a Boolean callback, forwarding each brightness flag to the activity's onBrightnessChange.
 */
package com.cytavel.android.odin.check.activity

class BrightnessChangeFunction(private val activity: CheckCameraActivity) : (Boolean) -> Unit {
    override fun invoke(isBright: Boolean) {
        activity.onBrightnessChange(isBright)
    }
}
