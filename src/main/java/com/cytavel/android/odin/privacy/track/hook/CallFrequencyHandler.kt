/*
 * Wraps three privacy-sensitive lookups so that each returns an empty result until
 * SolarPrivacyStateManager.isPrivacyAgreed is true, and otherwise reuses a recent result. The
 * three lookups are an address's text form, the Wi-Fi BSSID and the sensor list for a type.
 * Intranet addresses and sensor lists sit in LruCaches for up to 60 s, and the single BSSID slot
 * lasts 30 s. Public addresses are never cached. If the cached path throws, each method makes one
 * plain call to the underlying getter and falls back to an empty result if that fails too.
 */
package com.cytavel.android.odin.privacy.track.hook

import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.wifi.WifiInfo
import android.util.Log
import android.util.LruCache
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Arrays

/**
 * Caches the results of frequently called privacy-sensitive system APIs for a short time.
 */
object CallFrequencyHandler {
    /**
     * Holds at most 20 intranet addresses; once a 21st arrives, the least recently used entry is
     * evicted.
     */
    private val ipAddressCache = LruCache<String, CacheEntry<String>>(20)
    /**
     * There is one slot for every caller, and null means no BSSID has been read yet, which forces
     * a read.
     */
    private var cachedBssid: String? = null
    private val sensorListCache = LruCache<Int, CacheEntry<List<Sensor>>>(25)

    private var cachedBssidTime: Long = 0
    private const val IP_AND_SENSOR_EXPIRE_TIME = 60_000L
    private const val BSSID_EXPIRE_TIME = 30_000L

    @JvmStatic
    fun getIpAddress(address: InetAddress): String {
        if (!SolarPrivacyStateManager.isPrivacyAgreed) {
            return ""
        }
        
        // 检查是否为内网IP（只缓存内网IP）
        val isIntranetIp = address.isLoopbackAddress || 
                          address.isLinkLocalAddress || 
                          address.isAnyLocalAddress ||
                          address.isSiteLocalAddress ||
                          isPrivateNetworkIPv4(address)
        
        if (!isIntranetIp) {
            // 公网IP不缓存，直接返回
            return try {
                address.hostAddress ?: ""
            } catch (e: Exception) {
                Log.e("CallFrequencyHandler", "公网地址获取失败", e)
                ""
            }
        }
        
        return try {
            // Keyed by the raw address bytes, so separate InetAddress objects for one
            // address share an entry.
            val cacheKey = Arrays.toString(address.address)
            val now = System.currentTimeMillis()
            
            // 检查缓存
            val cached = ipAddressCache[cacheKey]
            // The age test is inclusive: an entry stored at t=1000 is served up to t=61000 and
            // refetched from t=61001.
            if (cached != null && (now - cached.timestamp) <= IP_AND_SENSOR_EXPIRE_TIME) {
                return cached.value
            }
            
            // 缓存未命中或过期，获取新值
            val hostAddress = address.hostAddress ?: ""
            // An empty text form is not stored, so the next call asks the address again.
            if (hostAddress.isNotEmpty()) {
                ipAddressCache.put(cacheKey, CacheEntry(hostAddress, now))
            }
            hostAddress
        } catch (e: Exception) {
            Log.e("CallFrequencyHandler", "内网IP缓存异常，回退到原始调用", e)
            // 兜底：如果缓存失败，直接调用原始方法
            try {
                address.hostAddress ?: ""
            } catch (e2: Exception) {
                Log.e("CallFrequencyHandler", "原始调用也失败", e2)
                ""
            }
        }
    }
    
    /**
     * 检查IPv4地址是否为私有网络地址
     */
    private fun isPrivateNetworkIPv4(address: InetAddress): Boolean {
        if (address !is Inet4Address) return false
        
        val bytes = address.address
        if (bytes.size < 2) return false
        
        // Masking turns Kotlin's signed byte into 0..255; without it, 172 reads as -84 and would
        // never match.
        val firstByte = bytes[0].toInt() and 0xFF
        val secondByte = bytes[1].toInt() and 0xFF
        
        return when {
            // 172.16.0.0/12
            firstByte == 172 && (secondByte in 16..31) -> true
            else -> false
        }
    }

    @JvmStatic
    fun getBssid(wifiInfo: WifiInfo): String {
        if (!SolarPrivacyStateManager.isPrivacyAgreed) {
            return ""
        }
        
        return try {
            val now = System.currentTimeMillis()
            
            // The refresh happens only after more than 30 s: a value read at t=0 is still returned
            // at t=30000 and re-read at t=30001.
            if (cachedBssid == null || now - cachedBssidTime > BSSID_EXPIRE_TIME) {
                // A null bssid is stored as an empty string, so it counts as cached until it
                // expires.
                cachedBssid = wifiInfo.bssid ?: ""
                cachedBssidTime = now
            }
            cachedBssid ?: ""
        } catch (e: Exception) {
            Log.e("CallFrequencyHandler", "getBSSID缓存异常，回退到原始调用", e)
            // 兜底：如果缓存失败，直接调用原始方法
            try {
                wifiInfo.bssid ?: ""
            } catch (e2: Exception) {
                Log.e("CallFrequencyHandler", "原始BSSID调用也失败", e2)
                ""
            }
        }
    }

    @JvmStatic
    fun getSensorList(sensorManager: SensorManager, type: Int): List<Sensor> {
        if (!SolarPrivacyStateManager.isPrivacyAgreed) {
            return emptyList()
        }
        
        return try {
            val now = System.currentTimeMillis()
            
            // 检查缓存
            val cached = sensorListCache[type]
            if (cached != null && (now - cached.timestamp) <= IP_AND_SENSOR_EXPIRE_TIME) {
                return cached.value
            }
            
            // 缓存未命中或过期，获取新值
            val sensors = sensorManager.getSensorList(type) ?: emptyList()
            // Unlike the address cache, an empty sensor list is stored too and served until it
            // expires.
            sensorListCache.put(type, CacheEntry(sensors, now))
            sensors
        } catch (e: Exception) {
            Log.e("CallFrequencyHandler", "getSensorList缓存异常，回退到原始调用", e)
            // 兜底：如果缓存失败，直接调用原始方法
            try {
                sensorManager.getSensorList(type) ?: emptyList()
            } catch (e2: Exception) {
                Log.e("CallFrequencyHandler", "原始getSensorList调用也失败", e2)
                emptyList()
            }
        }
    }

    data class CacheEntry<T>(
        val value: T,
        val timestamp: Long
    )
}
