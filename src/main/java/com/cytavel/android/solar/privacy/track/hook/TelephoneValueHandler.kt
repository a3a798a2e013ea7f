/*
 * Maps TelephonyManager getter names to readers, with one lookup that turns errors and nulls into
 * empty strings. The line-number and operator readers are wrapped in a proxy that keeps the last
 * value for five minutes. The device identifiers are read fresh on each call.
 */
package com.cytavel.android.solar.privacy.track.hook

import android.telephony.TelephonyManager
import android.util.ArrayMap

/**
 * [android.telephony.TelephonyManager]
 */
object TelephoneValueHandler {

    /**
     * Each proxy holds its own cache, so caching is per key and ignores which TelephonyManager
     * instance is passed in.
     */
    val handlers = ArrayMap<String, (TelephonyManager) -> String?>().apply {
        put("getLine1Number", TelephoneValueCallCacheProxy { manager: TelephonyManager -> manager.line1Number })
        put("getDeviceId", { manager: TelephonyManager -> manager.deviceId })
        put("getSimSerialNumber", { manager: TelephonyManager -> manager.simSerialNumber })
        put("getSubscriberId", { manager: TelephonyManager -> manager.subscriberId })
        put("getImei", { manager: TelephonyManager -> manager.imei })
        put("getSimOperator", TelephoneValueCallCacheProxy { manager: TelephonyManager -> manager.simOperator })
        put("getNetworkOperator", TelephoneValueCallCacheProxy { manager: TelephonyManager -> manager.networkOperator })
        put("getNetworkOperatorName", TelephoneValueCallCacheProxy { manager: TelephonyManager -> manager.networkOperatorName })
    }

    /**
     * 读取时出错返回空串；方法名不受支持时抛出异常。
     */
    fun readTelephonyValue(telephoneManager: TelephonyManager, methodName: String?): String {
        // An exception from any reader, such as a SecurityException when a permission is missing,
        // yields an empty string before the unknown-name check runs.
        val value = try {
            handlers[methodName]?.invoke(telephoneManager)
        } catch (e: Exception) {
            return ""
        }
        // An unknown method name throws here; a null value from a known handler gives an empty string.
        return value ?: if (handlers.containsKey(methodName)) "" else throw IllegalArgumentException("Unrecognized parameter")
    }


    /**
     * 电话缓存类
     */
    private class TelephoneValueCallCacheProxy(private val delegate: (TelephonyManager) -> String) :
        (TelephonyManager) -> String {
        override fun invoke(telephoneManager: TelephonyManager): String {
            // The first call always reads, because cachedValue starts null and expiresAt starts at
            // -1. A value read at t=0 is served until t=300000 ms.
            val curTime = System.currentTimeMillis()
            //如果没有缓存或已过期，直接重新获取
            if (cachedValue == null || curTime >= expiresAt) {
                // If the delegate throws, the cached value and expiry stay as they were.
                val value = delegate(telephoneManager)
                cachedValue = value
                // The expiry is counted from the end of the read, not from curTime, so a slow read
                // does not shorten the five minutes.
                expiresAt = System.currentTimeMillis() + cacheDurationMs
                return value
            } else {
                return cachedValue!!
            }
        }

        private val cacheDurationMs: Long = 5 * 60 * 1000L
        private var cachedValue: String? = null
        private var expiresAt: Long = -1
    }


}
