package com.vallenix.android.solar.push.log

import android.content.Context
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.PushInfo
import com.cytavel.android.odin.push.PushHandler

class PushLogHandler(private val delegate: PushHandler, private val hostWithScheme: String, private val naId: Int) : IPushHandler {

    override fun onNotificationArrived(context: Context, pushInfo: PushInfo) {
        delegate.onNotificationArrived(context, pushInfo)
        val loggerHost = "$hostWithScheme/vallenix-notify-push/android/push/analysis/arrive"

        PushLog.reportEvent(context, naId, loggerHost, pushInfo.message)
    }

    override fun onNotificationClicked(context: Context, pushInfo: PushInfo) {
        delegate.onNotificationClicked(context, pushInfo)
        val loggerHost = "$hostWithScheme/vallenix-notify-push/android/push/analysis/arrive"

        PushLog.reportEvent(context, naId, loggerHost, pushInfo.message)
    }

    override fun onMessageReceived(context: Context, pushInfo: PushInfo) {
        delegate.onMessageReceived(context, pushInfo)
        val loggerHost = "$hostWithScheme/vallenix-notify-push/android/push/analysis/click"

        PushLog.reportEvent(context, naId, loggerHost, pushInfo.message)
    }
}
