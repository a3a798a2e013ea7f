/*
 * Plugs MiPush into the app's push abstraction. requestToken reads the app id and key from
 * resources and starts MiPush registration, and setPushEnabled switches the SDK's manifest
 * components on or off. isSupported decides from the manufacturer, the MIUI system property and
 * two permissions whether this channel applies. The companion fields are the shared hooks
 * MiPushMessageReceiver calls into, filled by setInitCallback and setLogHandler, so they need to
 * be set before registration results arrive.
 */
package com.vallenix.android.solar.push.xiaomi

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler

import androidx.core.content.ContextCompat

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.R
import com.vallenix.android.solar.push.log.PushLogHandler
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.setComponentEnabled
import com.xiaomi.mipush.sdk.MessageHandleService
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.PushMessageHandler
import com.xiaomi.push.service.XMJobService
import com.xiaomi.push.service.XMPushService
import com.xiaomi.push.service.receivers.PingReceiver

import java.io.BufferedReader
import java.io.InputStreamReader

class XiaomiPushTarget : IPushTarget {
    companion object {
        var handler: IPushHandler? = null
        var tokenCallback: IPushTokenCallback? = null
    }

    private var enabled: Boolean? = null

    /**
     * Registration is started from requestToken instead.
     */
    override fun register(context: Context) {
        // 空实现
    }

    override fun requestToken(context: Context) {
        val appId = context.resources.getString(R.string.xiaomi_app_id)
        val appKey = context.resources.getString(R.string.xiaomi_app_key)

        L.info("XiaomiPushTarget", "appId: $appId")
        L.info("XiaomiPushTarget", "appKey: $appKey")

        //保护逻辑，不应该出现
        val fakeValue = context.resources.getString(R.string.xiaomi_fake_value)
        // The exception is posted to the main looper, so it is thrown later on the main thread,
        // and this method still goes on to call registerPush.
        if (appId == fakeValue || appKey == fakeValue) {
            Handler(context.mainLooper).post {
                throw RuntimeException("小米推送appId或appKey配置有误，请检查\nbuild.gradle\n和\ngradle.properties")
            }
        }

        MiPushClient.registerPush(context, appId, appKey)
    }

    override fun setPushEnabled(context: Context, pushEnabled: Boolean) {
        // enabled starts null, so the first call always sets the components, which keep their
        // state across process restarts.
        if (enabled == pushEnabled) {
            return
        }
        enabled = pushEnabled

        setComponentEnabled(context, MiPushMessageReceiver::class.java, pushEnabled)
        setComponentEnabled(context, PingReceiver::class.java, pushEnabled)

        setComponentEnabled(context, MessageHandleService::class.java, pushEnabled)
        setComponentEnabled(context, PushMessageHandler::class.java, pushEnabled)
        setComponentEnabled(context, XMJobService::class.java, pushEnabled)
        setComponentEnabled(context, XMPushService::class.java, pushEnabled)
    }

    override fun isSupported(context: Context): Boolean {
        val manufacturer = Build.MANUFACTURER
        if (manufacturer.contains("xiaomi", ignoreCase = true)) {
            // Reads as MIUI property present OR (both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE
            // granted), since && binds tighter than ||; for example, a Xiaomi device with no MIUI
            // property and only the phone-state permission returns false.
            if (!getSystemProperty("ro.miui.ui.version.name").isNullOrBlank() ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Runs getprop and returns the first output line, or null if there is no output or anything
     * throws; the process is destroyed even when reading fails.
     */
    private fun getSystemProperty(propName: String?) =
        try {
            val process = Runtime.getRuntime().exec("getprop $propName")
            try {
                BufferedReader(InputStreamReader(process.inputStream), 1024).use { it.readLine() }
            } finally {
                process.destroy()
            }
        } catch (e: Throwable) {
            null
        }

    /**
     * Matches the channel number MiPushMessageReceiver passes to onTokenResult.
     */
    override fun getChannel(): Int = 4

    override fun setInitCallback(callback: IPushTokenCallback?) {
        tokenCallback = callback
    }

    /**
     * The log handler is stored as the message handler, so it receives the receiver's arrived and
     * clicked callbacks.
     */
    override fun setLogHandler(logHandler: PushLogHandler?) {
        handler = logHandler
    }
}
