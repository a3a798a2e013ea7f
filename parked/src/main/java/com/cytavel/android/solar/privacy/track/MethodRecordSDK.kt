package com.cytavel.android.solar.privacy.track

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.cytavel.android.solar.privacy.track.hook.BuildValueHandler
import com.cytavel.android.solar.privacy.track.hook.PackageManagerHookHelper
import com.cytavel.android.solar.privacy.track.hook.SettingsValueHandler
import com.cytavel.android.solar.privacy.track.hook.TelephoneValueHandler
import com.cytavel.android.solar.privacy.track.record.DefaultRecordListener

object MethodRecordSDK {
    /**
     * 电话状态监听，隐私协议同意前不注册。
     */
    @Synchronized
    @JvmStatic
    fun listenPhoneState(
        telephonyManager: TelephonyManager,
        phoneStateListener: PhoneStateListener?,
        events: Int
    ) {
        // Before consent the listener is not registered, and the caller is not told.
        if (SolarPrivacyStateManager.enabled) {
            telephonyManager.listen(phoneStateListener, events)
        }
    }

    @Synchronized
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(flag: Int, packageManager: PackageManager, packageName: String): PackageInfo =
        PackageManagerHookHelper.queryPackageInfo(flag, packageManager, packageName)

    @Synchronized
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getSettingsString(resolver: ContentResolver, name: String): String? {
        if (name !in SettingsValueHandler.sensitiveKeys) {
            return Settings.Secure.getString(resolver, name)
        }
        if (name == Settings.Secure.ANDROID_ID) {
            // Before consent ANDROID_ID reads as an empty string, not null.
            if (!SolarPrivacyStateManager.enabled) {
                return ""
            }
            return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
        }
        return Settings.Secure.getString(resolver, name)
    }

    @Synchronized
    @JvmStatic
    fun getSystemProperty(key: String): String? {
        return when {
            // Only http.agent is reported to the listener. It is reported on every read, whatever
            // the consent state, and the value is still returned.
            key.equals("http.agent") -> {
                recordListener.onCollect("http.agent", hashMapOf(), null)
                System.getProperty(key)
            }

            else -> {
                System.getProperty(key)
            }
        }
    }

    @Synchronized
    @JvmStatic
    fun getTelephonyValue(telephonyManager: TelephonyManager, methodName: String): String {
        // Before consent the read is reported under its method name and TelephonyManager is never
        // touched. After consent, unknown names throw from TelephoneValueHandler.
        if (!SolarPrivacyStateManager.enabled) {
            //record here
            recordListener.onCollect(
                methodName, mapOf(),
                null
            )
            return ""
        }
        return TelephoneValueHandler.readTelephonyValue(telephonyManager, methodName)
    }

    @Synchronized
    @JvmStatic
    fun getSerial(): String {
        if (!SolarPrivacyStateManager.enabled) {
            return ""
        }
        // Throws when the SERIAL entry is missing or its reader yields null.
        return BuildValueHandler.handlers["SERIAL"]?.invoke()
            ?: throw IllegalArgumentException("Unrecognized parameter")
    }

    /**
     * Created with the object and shared by every recording call.
     */
    private val recordListener = DefaultRecordListener()

    @Synchronized
    @JvmStatic
    fun initialize() {
        recordListener
    }
}
