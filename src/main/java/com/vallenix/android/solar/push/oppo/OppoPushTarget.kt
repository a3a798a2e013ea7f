/*
 * Adapts the HeytapPushManager SDK to IPushTarget. isSupported first filters by manufacturer: OPPO
 * and realme pass outright, and OnePlus passes only when a system property is non-blank. It then
 * initializes the SDK and defers to isSupportPush. requestToken registers using values read under
 * two meta-data keys and forwards a successful register ID to the stored token callback. Instances
 * share state through the companion object: OppoLoadActivity reads pushHandler. setInitCallback
 * must run before the SDK's onRegister fires, or the ID is dropped.
 */
package com.vallenix.android.solar.push.oppo

import android.content.Context
import android.os.Build
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.log.PushLogHandler
import com.vallenix.android.solar.push.oppo.component.AppPushMessageService
import com.vallenix.android.solar.push.oppo.component.PushMessageService
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.getMetaDataString
import com.vallenix.android.solar.pushinterface.setComponentEnabled
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import java.io.BufferedReader
import java.io.InputStreamReader

class OppoPushTarget : IPushTarget {
    override fun setLogHandler(handler: PushLogHandler?) {
        // pushHandler lives in the companion object, so the last handler set here is shared by
        // every instance and read by OppoLoadActivity.
        pushHandler = handler
    }

    override fun setPushEnabled(context: Context, enabled: Boolean) {
        // Both services get the same flag, so they are always switched on or off together.
        setComponentEnabled(context, PushMessageService::class.java, enabled)
        setComponentEnabled(context, AppPushMessageService::class.java, enabled)
    }

    override fun register(context: Context) {
        // isSupported makes the same init call before its support check.
        HeytapPushManager.init(context, false)
    }

    override fun setInitCallback(callback: IPushTokenCallback?) {
        tokenCallback = callback
    }

    override fun requestToken(context: Context) {
        // The anonymous callback is the only route by which a register ID reaches tokenCallback.
        HeytapPushManager.register(context.applicationContext, getMetaDataString(context, "OPPO_APP_KEY"), getMetaDataString(context, "OPPO_APP_SECRET"), object : ICallBackResultService {
            override fun onRegister(responseCode: Int, registerID: String?) {
                // Success needs code 0 and a non-blank ID. Code 0 with a null or "" ID takes the
                // fail branch, and the token callback is never told about failures.
                if (responseCode == 0 && registerID?.isNotBlank() == true) {
                    // The channel value 6 matches getChannel. If setInitCallback was never called,
                    // the ID is discarded.
                    tokenCallback?.onTokenResult(6, registerID)
                    L.info("OppoPushTarget", "onRegister success")
                } else {
                    L.info("OppoPushTarget", "onRegister fail responseCode: $responseCode")
                }
            }

            // This and the remaining callbacks only pass their arguments to L and change no state.
            override fun onUnRegister(responseCode: Int) {
                L.info("OppoPushTarget", "onUnRegister")
            }

            override fun onSetPushTime(responseCode: Int, pushTime: String?) {
                L.info("OppoPushTarget", "onSetPushTime")
            }

            override fun onGetPushStatus(code: Int, status: Int) {
                L.info("OppoPushTarget", "onGetPushStatus")
            }

            override fun onGetNotificationStatus(code: Int, status: Int) {
                L.info("OppoPushTarget", "onGetNotificationStatus")
            }

            override fun onError(code: Int, message: String?) {
                L.error("OppoPushTarget", "onError: $code, $message")
            }

        })
    }

    override fun isSupported(context: Context): Boolean {
        // OnePlus devices only qualify when they run an OPPO ROM
        val isOppoRom = when {
            Build.MANUFACTURER.contains("oppo", true)
                    || Build.MANUFACTURER.contains("realme", true) -> true
            // A OnePlus device counts only when getprop prints a non-blank first line for the
            // opporom property. Empty output, a blank line or any exception all give false.
            Build.MANUFACTURER.contains("OnePlus", true) -> {
                try {
                    val process = Runtime.getRuntime().exec("getprop ro.build.version.opporom")
                    try {
                        // readLine returns null when the process prints nothing, and use closes
                        // the reader even if reading throws.
                        process.inputStream.bufferedReader().use { it.readLine() }
                    } finally {
                        // Runs in finally, so the child process is destroyed whether or not
                        // reading succeeded.
                        process.destroy()
                    }
                } catch (e: java.lang.Exception) {
                    // A failure to start getprop becomes null, which isNullOrBlank turns into "not
                    // an OPPO ROM".
                    null
                }.isNullOrBlank().not()
            }
            else -> false
        }
        // Returning here keeps the SDK from being initialized on other manufacturers.
        if (!isOppoRom) return false
        HeytapPushManager.init(context, false)
        return HeytapPushManager.isSupportPush(context)
    }

    override fun getChannel(): Int {
        return 6
    }

    companion object {
        /**
         * Public so OppoLoadActivity can reach it; tokenCallback stays private and is read only by
         * requestToken's callback.
         */
        var pushHandler: IPushHandler? = null
        private var tokenCallback: IPushTokenCallback? = null
    }
}
