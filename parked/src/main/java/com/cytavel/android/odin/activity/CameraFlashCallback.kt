/*
 * Stores whether the camera flash is available on the activity, and hides the flash button and its
 * label when it is not.
 */
package com.cytavel.android.odin.activity

import android.view.View

internal class CameraFlashCallback(private val activity: CheckCameraActivity) : (Boolean) -> Unit{

    override fun invoke(it: Boolean) {
        activity.visible = it
        if (!it) {
            activity.binding3.flashButton.visibility = View.GONE
            activity.binding3.flashText.visibility = View.GONE
        }
    }
}
