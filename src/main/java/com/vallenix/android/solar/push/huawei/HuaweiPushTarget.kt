/*
 * Implements the push-target contract for HMS devices: it checks device eligibility, toggles the
 * messaging services, turns on auto-init and fetches a token in the background. Its companion
 * holds the handler and token callback that HuaweiPushMessageService and HuaweiDeepLinkActivity
 * read, so setLogHandler and setInitCallback should run before events arrive. Tokens reach the
 * callback both from requestToken and from the service's onNewToken.
 */
package com.vallenix.android.solar.push.huawei

import android.content.Context
import android.os.Build
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.log.PushLogHandler
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.setComponentEnabled
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.huawei.hms.support.api.push.service.HmsMsgService

class HuaweiPushTarget : IPushTarget {

    override fun getChannel() = 9

    override fun setLogHandler(handler: PushLogHandler?) {
        pushHandler = handler
    }

    override fun setPushEnabled(context: Context, enabled: Boolean) {
        setComponentEnabled(context, HmsMsgService::class.java, enabled)
        setComponentEnabled(context, HuaweiPushMessageService::class.java, enabled)
    }

    override fun register(context: Context) {
        HmsMessaging.getInstance(context).isAutoInitEnabled = true
    }

    override fun setInitCallback(callback: IPushTokenCallback?) {
        tokenCallback = callback
    }

    override fun requestToken(context: Context) {
        // The lookup runs on a fresh thread, so onTokenResult is called on that thread, not the
        // caller's.
        object : Thread() {
            override fun run() {
                try {
                    val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                    val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                    L.info("HuaweiPushTarget", "HMS get token:$token")
                    if (token.isNotBlank()) {
                        tokenCallback?.onTokenResult(9, token)
                    }
                } catch (e: Exception) {
                    L.error("HuaweiPushTarget", "get token failed, $e")
                }
            }
        }.start()
    }

    override fun isSupported(context: Context): Boolean {
        val manufacturer = Build.MANUFACTURER
        // The manufacturer check is a case-insensitive substring match on "huawei" or "honor"; the
        // EMUI API level is then read through reflection on the hidden SystemProperties class.
        if (!(manufacturer.contains("huawei", ignoreCase = true) || manufacturer.contains("honor", ignoreCase = true))) {
            return false
        }
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getDeclaredMethod("get", String::class.java)
            // An empty or non-numeric value makes toInt throw, which is caught and treated as
            // unsupported; "8" returns false, "21" true.
            val emuiLevel = (method.invoke(systemProperties, "ro.build.hw_emui_api_level") as String).toInt()
            if (emuiLevel >= 9) {
                return true
            }
        } catch (e: Exception) {
            L.logInfo("HuaweiPushTarget", "Check Huawei version fail", e)
        }
        return false
    }

    companion object {
        /**
         * The system creates the service and activity, which read these static fields directly.
         */
        internal var pushHandler: IPushHandler? = null
        internal var tokenCallback: IPushTokenCallback? = null
    }
}
