/*
 * Forwards each Activity screen-capture notification to the helper's onScreenShot callback,
 * passing two nulls.
 */
package com.cytavel.android.vgo.webview.commands.utils

import android.app.Activity

class ScreenCaptureForwarder(
    private val helper: ScreenShotListenHelper,
) : Activity.ScreenCaptureCallback {
    override fun onScreenCaptured() {
        helper.onScreenShot.invoke(null, null)
    }
}
