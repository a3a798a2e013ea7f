/*
 * Maps TelephonyManager getter names to replacement values. The device, SIM and subscriber
 * identifiers come back empty. The line number and the three operator values go through a proxy
 * that reuses each result for five minutes. getTelephonyValue finds the handler by name and turns
 * any exception from it into an empty string.
 */
package com.cytavel.android.odin.privacy.track.hook

import android.telephony.TelephonyManager
import android.util.ArrayMap

object TelephoneValueHandler {
    /**
     * Each proxy is built once here, so its cached value is shared by every TelephonyManager
     * passed in.
     */
    private val handlersByMethod = ArrayMap<String, (TelephonyManager) -> String?>().apply {
        put("getLine1Number", TelephoneValueCallCacheProxy { it.line1Number })
        put("getDeviceId") { "" }
        put("getSimSerialNumber") { "" }
        put("getSubscriberId") { "" }
        put("getImei") { "" }

        put("getSimOperator", TelephoneValueCallCacheProxy { it.simOperator })
        put("getNetworkOperator", TelephoneValueCallCacheProxy { it.networkOperator })
        put("getNetworkOperatorName", TelephoneValueCallCacheProxy { it.networkOperatorName })
    }

    @JvmStatic
    fun getTelephonyValue(telephoneManager: TelephonyManager, name: String): String {
        val value = try {
            val func = handlersByMethod[name]
            func?.invoke(telephoneManager)
        } catch (e: Exception) {
            return ""
        }
        // Unknown names throw; known ones whose handler returns null yield an empty string.
        return value ?: if (handlersByMethod.containsKey(name)) "" else throw IllegalArgumentException("Unrecognized parameter")
    }

    class TelephoneValueCallCacheProxy(private val delegate: (TelephonyManager) -> String?) : (TelephonyManager) -> String? {
        private val ttlMillis = 5 * 60 * 1000L // 5 minutes
        private var cachedValue: String? = null
        private var expiresAt: Long = -1

        override fun invoke(telephoneManager: TelephonyManager): String? {
            // A null result is stored but fails this check, so the getter runs again on each call
            // until it returns a non-null value.
            if (cachedValue != null && System.currentTimeMillis() < expiresAt) {
                return cachedValue!!
            }

            val value = delegate.invoke(telephoneManager)
            cachedValue = value
            expiresAt = System.currentTimeMillis() + ttlMillis

            return value
        }
    }
}
