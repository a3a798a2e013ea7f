/*
 * Callable that passes "2" to cameraFrog.clickRetainFunction, then runs the activity's super
 * back-press handling.
 */
package com.cytavel.android.odin.activity

class RetainConfirmAction(private val activity: CheckCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.cameraFrog.clickRetainFunction("2")
        activity.invokeSuperBackPressed()
    }
}
