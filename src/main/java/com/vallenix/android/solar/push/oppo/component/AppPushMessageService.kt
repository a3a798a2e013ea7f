package com.vallenix.android.solar.push.oppo.component

import android.content.Context
import com.vallenix.android.solar.log.L
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

/**
 * Receives the newer HeyTap push action; like PushMessageService it only logs the message.
 */
class AppPushMessageService : CompatibleDataMessageCallbackService() {
    private val TAG = "OppoAppPushMessageService"

    override fun processMessage(context: Context?, message: DataMessage) {
        super.processMessage(context, message)

        L.info(TAG, "app message: $message")
    }
}
