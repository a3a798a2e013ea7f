/*
 * Receives a tapped-notification deep link, passes its data query parameter as a PushInfo message
 * to the handler stored in HuaweiPushTarget, and finishes immediately without showing any UI.
 */
package com.vallenix.android.solar.push.huawei

import android.app.Activity
import android.os.Bundle
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.pushinterface.PushInfo

class HuaweiDeepLinkActivity : Activity() {
    private val logTag = "HuaweiDeepLinkActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.debug(logTag, "HuaweiDeepLinkActivity， onCreate")
        var content = ""
        try {
            // A missing intent, URI or parameter still reaches the handler, just with an empty
            // message.
            content = intent?.data?.getQueryParameter("data") ?: ""
            HuaweiPushTarget.pushHandler?.onMessageReceived(this, PushInfo(content, "", ""))
        } catch (t: Throwable) {
            L.logInfo(logTag, t.message ?: "", t)
        }
        L.debug(logTag, "onNotificationMessageClicked content: $content")
        finish()
    }
}
