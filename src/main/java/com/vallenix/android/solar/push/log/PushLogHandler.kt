/*
 * Wraps another IPushHandler. Each callback first forwards the event to the delegate, then reports
 * it through PushLog to an endpoint under hostWithScheme, using the push message as content.
 * Arrival and click events post to separate analysis paths.
 */
package com.vallenix.android.solar.push.log

import android.content.Context
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.PushInfo

class PushLogHandler(private val delegate: IPushHandler, private val hostWithScheme: String, private val naId: Int) : IPushHandler {

    override fun onNotificationArrived(context: Context, pushInfo: PushInfo) {
        // The delegate runs first, so if it throws, no report is sent.
        delegate.onNotificationArrived(context, pushInfo)
        val loggerHost = "$hostWithScheme/vallenix-notify-push/android/push/analysis/arrive"

        PushLog.reportEvent(context, naId, loggerHost, pushInfo.message)
    }

    override fun onNotificationClicked(context: Context, pushInfo: PushInfo) {
        delegate.onNotificationClicked(context, pushInfo)
        val loggerHost = "$hostWithScheme/vallenix-notify-push/android/push/analysis/click"

        PushLog.reportEvent(context, naId, loggerHost, pushInfo.message)
    }

    override fun onMessageReceived(context: Context, pushInfo: PushInfo) {
        delegate.onMessageReceived(context, pushInfo)
        val loggerHost = "$hostWithScheme/vallenix-notify-push/android/push/analysis/click"

        PushLog.reportEvent(context, naId, loggerHost, pushInfo.message)
    }
}
