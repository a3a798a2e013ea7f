/*
 * Zero-argument callback that asks the activity to show its camera fragment.
 */
package com.cytavel.android.odin.check.activity

class ShowCameraFragmentFunction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.showCameraFragment()
    }
}
