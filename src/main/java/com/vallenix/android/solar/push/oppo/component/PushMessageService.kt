/*
 * Receives SDK data messages via CompatibleDataMessageCallbackService. processMessage runs the
 * base class handling first, then passes the message to L.
 */
package com.vallenix.android.solar.push.oppo.component

import android.content.Context
import com.vallenix.android.solar.log.L
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class PushMessageService : CompatibleDataMessageCallbackService() {
    private val TAG = "OppoPushMessageService"

    override fun processMessage(context: Context?, message: DataMessage) {
        super.processMessage(context, message)

        L.info(TAG, "command message command: $message")
    }
}
