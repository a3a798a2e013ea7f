/*
 * Forwards each integer orientation from a callback to the activity's onOrientationChanged.
 */
package com.cytavel.android.odin.check.activity

class OrientationChangeFunction(private val activity: CheckCameraActivity) : (Int) -> Unit {
    override fun invoke(orientation: Int) {
        activity.onOrientationChanged(orientation)
    }
}
