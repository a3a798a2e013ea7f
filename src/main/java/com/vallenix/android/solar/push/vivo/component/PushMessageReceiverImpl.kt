/*
 * Bridges the vivo push SDK receiver to VivoPushTarget's static hooks: a notification click
 * becomes a PushInfo built from skip content, title and content and goes to pushHandler, and a new
 * registration id goes to tokenCallback with channel 10.
 */
package com.vallenix.android.solar.push.vivo.component

import android.content.Context

import com.vallenix.android.solar.push.vivo.VivoPushTarget
import com.vallenix.android.solar.pushinterface.PushInfo
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

internal class PushMessageReceiverImpl : OpenClientPushMessageReceiver() {
    val TAG = "PushMessageReceiverImpl"

    override fun onNotificationMessageClicked(context: Context, msg: UPSNotificationMessage) {
        val pushInfo = PushInfo(msg.skipContent, msg.title, msg.content)
        VivoPushTarget.pushHandler?.onMessageReceived(context, pushInfo)
        msg.content
    }

    override fun onReceiveRegId(context: Context, regId: String) {
        VivoPushTarget.tokenCallback?.onTokenResult(10, regId)
    }
}
