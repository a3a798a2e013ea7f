/*
 * Watches for loss of an internet-capable network and shows a toast when that happens. The owner
 * calls registerNetworkCallback to start and unRegisterNetworkCallback to stop. Both calls use the
 * single lazily created callback, and exceptions from ConnectivityManager are logged, not thrown.
 */
package com.cytavel.android.odin.check.logic

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class NetworkStatusCallback(context: Context) {
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    /**
     * This is null if the service cannot be obtained, and then both register and unregister do
     * nothing.
     */
    private val connectivityManager = ContextCompat.getSystemService(
        context, ConnectivityManager::class.java
    )

    /**
     * Android throws IllegalArgumentException when the same callback is registered twice, so a
     * second call without unregistering first only logs an error.
     */
    fun registerNetworkCallback() {
        try {
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
        } catch (e: Exception) {
            L.logError("NetworkStatusCallback", "registerNetworkCallback error", e)
        }
    }

    /**
     * ConnectivityManager matches callbacks by identity, so this must pass the same lazy instance.
     * Unregistering one that was never registered throws, and the catch only logs it.
     */
    fun unRegisterNetworkCallback() {
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            L.logError("NetworkStatusCallback", "unRegisterNetworkCallback error", e)
        }
    }

    /**
     * This is built on first use, normally the first registration. Because it is lazy, it can be
     * declared below the functions that use it.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            //网络可用的回调
            override fun onAvailable(network: Network) {

            }

            override fun onLost(network: Network) {
                CoreDelegateHelper.getUIUtils()
                    .toast("你的网络罢工了", 3000)
            }

            override fun onCapabilitiesChanged(
                network: Network, networkCapabilities: NetworkCapabilities
            ) {
            }
        }
    }

}
