/*
 * Adapts vivo's PushClient to IPushTarget. isSupported requires a manufacturer containing "vivo"
 * and PushClient.isSupport. register initializes the client, and requestToken turns push on.
 * Unlike the OPPO target, requestToken never touches tokenCallback. The callback is internal so
 * other code in this module can deliver the ID. pushHandler is read by VivoDeepLinkActivity.
 */
package com.vallenix.android.solar.push.vivo

import android.content.Context
import android.os.Build
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.log.PushLogHandler
import com.vallenix.android.solar.push.vivo.component.PushMessageReceiverImpl
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.setComponentEnabled
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.sdk.service.CommandClientService
import com.vivo.push.util.VivoPushException
import java.util.Locale
import kotlin.Throws

class VivoPushTarget : IPushTarget {
    override fun setLogHandler(handler: PushLogHandler?) {
        pushHandler = handler
    }

    override fun setPushEnabled(context: Context, enabled: Boolean) {
        // Both components are toggled with one flag, so they stay in the same state.
        setComponentEnabled(context, CommandClientService::class.java, enabled)
        setComponentEnabled(context, PushMessageReceiverImpl::class.java, enabled)
    }

    /**
     * Nothing here catches VivoPushException, so it reaches the caller, and Java callers must
     * declare or handle it.
     */
    @Throws(VivoPushException::class)
    override fun register(context: Context) {
        L.info(PUSH_TAG, "start initSDK.....")
        // Uses the application context, as the other PushClient calls in this class do.
        PushClient.getInstance(context.applicationContext).initialize()
    }

    override fun setInitCallback(callback: IPushTokenCallback?) {
        tokenCallback = callback
    }

    override fun requestToken(context: Context) {
        L.info(PUSH_TAG, "start registerSDK.....")
        PushClient.getInstance(context.applicationContext).turnOnPush(object : IPushActionListener {
            // The token itself arrives later in PushMessageReceiverImpl.onReceiveRegId.
            override fun onStateChanged(state: Int) {
                L.info(PUSH_TAG, "turnOnPush state: $state")
            }
        })
    }

    override fun isSupported(context: Context): Boolean {
        // The manufacturer check runs first, and && short-circuits, so PushClient is never
        // obtained on non-vivo devices.
        val isSupported = Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo") && PushClient.getInstance(context.applicationContext).isSupport
        if (isSupported) {
            L.info(PUSH_TAG, "Vivo push is support this phone")
        } else {
            L.info(PUSH_TAG, "This vivo push is not support this phone")
        }
        return isSupported
    }

    override fun getChannel(): Int {
        // This differs from the OPPO target's 6, so each target reports its own channel value.
        return 10
    }

    companion object {
        private const val PUSH_TAG = "VPushTarget"
        var pushHandler: IPushHandler? = null
        /**
         * Internal rather than private, so it is reachable outside this class but only within the
         * module.
         */
        internal var tokenCallback: IPushTokenCallback? = null

    }
}
