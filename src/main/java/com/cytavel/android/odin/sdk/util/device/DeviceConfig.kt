/*
 * A single shared instance keeps the last active NetworkInfo read from ConnectivityManager. The
 * availability and description properties compute from that snapshot, so they stay as they were
 * until refreshNetwork is called again. The instance is built on the first getInstance call and
 * refreshed once at that point.
 */
package com.cytavel.android.odin.sdk.util.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bramenia.android.vgo.webapp.util.NetUtil
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Snapshot of the current network state; refreshNetwork() reads it again.
 */
class DeviceConfig private constructor() {
    var networkInfo: NetworkInfo? = null
        private set

    val isNetworkAvailable: Boolean
        get() = networkInfo?.isConnected == true

    /**
     * A connected WiFi network gives WIFI, and any other connected type gives MOBILE. A null or
     * disconnected network gives NO_CONNECT.
     */
    val networkDesc: String
        get() = networkInfo?.takeIf { it.isConnected }?.let {
            if (it.type == ConnectivityManager.TYPE_WIFI) NetUtil.WIFI else NetUtil.MOBILE
        } ?: NetUtil.NO_CONNECT

    /**
     * Takes the first non-loopback IPv4 address in interface enumeration order. It returns "" when
     * there is none or any step throws.
     */
    val localIpAddress: String
        get() = runCatching {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
        }.getOrNull() ?: ""

    fun refreshNetwork() {
        val connectivity = CoreDelegateHelper.application.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkInfo = connectivity.activeNetworkInfo
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create one
         * instance.
         */
        private val sharedInstance by lazy { DeviceConfig().apply { refreshNetwork() } }

        @JvmStatic
        fun getInstance(): DeviceConfig = sharedInstance
    }
}
