/*
 * Takes the "data" query parameter from the launching URI, wraps it in a PushInfo for
 * VivoPushTarget.pushHandler, then finishes whether or not that succeeded.
 */
package com.vallenix.android.solar.push.vivo

import android.app.Activity
import android.os.Bundle
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.pushinterface.PushInfo

class VivoDeepLinkActivity : Activity() {
    //获取TAG
    private val tag = "VivoDeepLinkActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.debug(tag, "VivoDeepLinkActivity， onCreate")

        var dataStr = ""
        try {
            // A missing URI or parameter yields "", and that empty content is still dispatched.
            dataStr = intent?.data?.getQueryParameter("data") ?: ""
            val info = PushInfo(dataStr, "", "")
            // Passes the activity itself as context, unlike OppoLoadActivity, which passes
            // applicationContext.
            VivoPushTarget.pushHandler?.onMessageReceived(this, info)
        } catch (e: Throwable) {
            L.logInfo(tag, e.message ?: "", e)
        }
        L.debug(tag, "onNotificationMessageClicked content: $dataStr")
        finish()
    }
}
