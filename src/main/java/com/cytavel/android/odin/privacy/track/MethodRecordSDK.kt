/*
 * Wraps privacy-sensitive Android and JDK calls in static, synchronized methods. These methods
 * record the call through a shared DefaultRecordListener, delegate to a handler object, or first
 * check SolarPrivacyStateManager.isPrivacyAgreed. Every method locks the same object, so calls
 * from any threads run one at a time. Until consent is set, the gated methods return a blank value
 * or skip the platform call.
 */
package com.cytavel.android.odin.privacy.track

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.wifi.WifiInfo
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.cytavel.android.odin.privacy.track.hook.BuildValueHandler
import com.cytavel.android.odin.privacy.track.hook.CallFrequencyHandler
import com.cytavel.android.odin.privacy.track.hook.PackageManagerHookHelper
import com.cytavel.android.odin.privacy.track.hook.SettingsValueHandler
import com.cytavel.android.odin.privacy.track.hook.TelephoneValueHandler
import com.cytavel.android.odin.privacy.track.record.DefaultRecordListener
import java.net.InetAddress

/**
 * 触发并记录对用户敏感的API调用
 */
object MethodRecordSDK {

    /**
     * Shared by all methods and touched only under the object's lock.
     */
    private val recordListener = DefaultRecordListener()

    @JvmStatic
    fun safeGetSerial(): String {
        return ""
    }

    @JvmStatic
    @Synchronized
    fun getBSSID(wifiInfo: WifiInfo): String {
        // The call is recorded before the delegate runs, so it is logged even if the handler
        // throws.
        recordListener.recordCall("调用了敏感函数 WifiInfo.getBSSID")
        return CallFrequencyHandler.getBssid(wifiInfo)
    }

    @JvmStatic
    @Synchronized
    fun getHostAddress(inetAddress: InetAddress): String {
        recordListener.recordCall("调用了敏感函数 InetAddress.getHostAddress")
        return CallFrequencyHandler.getIpAddress(inetAddress)
    }

    @JvmStatic
    @Synchronized
    fun callTelephoneManagerListen(
        telephonyManager: TelephonyManager,
        phoneStateListener: PhoneStateListener,
        events: Int
    ) {
        // Before consent the registration is dropped silently: the listener receives no events and
        // the caller gets no signal.
        if (!SolarPrivacyStateManager.isPrivacyAgreed) return
        telephonyManager.listen(phoneStateListener, events)
    }

    @JvmStatic
    @Synchronized
    fun getSensorList(
        sensorManager: SensorManager,
        sensorType: Int
    ): List<Sensor> {
        recordListener.recordCall("调用了敏感函数 SensorManager.getSensorList, type=${sensorType}")
        return CallFrequencyHandler.getSensorList(sensorManager, sensorType)
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(
        packageManager: PackageManager,
        name: String,
        flags: Int
    ): PackageInfo? {
        // Not recorded here; @Throws lets Java callers catch a NameNotFoundException coming from
        // the helper.
        return PackageManagerHookHelper.getPackageInfo(packageManager, name, flags)
    }

    @JvmStatic
    @Synchronized
    fun getSystemProperty(name: String): String? {
        // Only http.agent is recorded and gated; any other key goes straight to
        // System.getProperty, which returns null for unknown keys.
        return when (name) {
            "http.agent" -> {
                recordListener.recordCall("调用了敏感函数 getSystemProperty http.agent$name")
                if (!SolarPrivacyStateManager.isPrivacyAgreed) {
                    ""
                } else {
                    System.getProperty(name)
                }
            }

            else -> System.getProperty(name)
        }
    }

    @JvmStatic
    @Synchronized
    fun recordCallTelephoneManager(
        telephonyManager: TelephonyManager,
        name: String
    ): String? {
        // Before consent, the requested name is recorded and a blank string is returned without
        // touching telephonyManager. After consent, the call is delegated and not recorded.
        return if (!SolarPrivacyStateManager.isPrivacyAgreed) {
            recordListener.recordCall(name)
            ""
        } else {
            TelephoneValueHandler.getTelephonyValue(telephonyManager, name)
        }
    }

    @JvmStatic
    @Synchronized
    fun recordMethodCall(name: String) {
        recordListener.recordCall(name)
    }

    @JvmStatic
    @Synchronized
    fun getString(resolver: ContentResolver, name: String): String? {
        recordListener.recordCall("调用了敏感函数 Settings\$Secure getString：$name")
        return SettingsValueHandler.getSecureString(resolver, name)
    }

    @Synchronized
    @JvmStatic
    fun recordLoadField(clazz: String, name: String): String? {
        if (!SolarPrivacyStateManager.isPrivacyAgreed) {
            return ""
        }
        // After consent, name selects a handler. A missing handler or a null result throws
        // IllegalArgumentException, so callers must pass only names the handler map knows.
        return BuildValueHandler.valueHandlers[name]?.invoke()
            ?: throw IllegalArgumentException("Unrecognized parameter")
    }
}
