/*
 * HMS messaging service that forwards pushed data messages to the handler stored in
 * HuaweiPushTarget and reports new tokens to its token callback; if those static fields are still
 * null, nothing is delivered beyond the log lines.
 */
package com.vallenix.android.solar.push.huawei

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.pushinterface.PushInfo
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HuaweiPushMessageService : HmsMessageService() {
    private val logTag = "HuaweiPushMessageService"
    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)

        L.debug(logTag, "onMessageReceived is called")
        if (message == null) {
            L.error(logTag, "Received message entity is null!")
            return
        }

        HuaweiPushTarget.pushHandler?.onNotificationArrived(this, PushInfo(message.data ?: "", "", ""))
    }

    override fun onNewToken(token: String) {
        L.info(logTag, "收到PUSH token, token 内容为:$token")
        if (token.isNotBlank()) {
            // Blank tokens are not reported; 9 matches HuaweiPushTarget.getChannel.
            HuaweiPushTarget.tokenCallback?.onTokenResult(9, token)
        }
    }
}
