/*
 * Reports the device's network state from the active network info and the SIM operator name from
 * telephony. Each query reads the state again on every call; nothing is cached. getNetworkDesc
 * folds the state into one of three constant strings, while the boolean helpers answer single
 * questions.
 */
package com.bramenia.android.vgo.webapp.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.cytavel.android.odin.privacy.track.MethodRecordSDK

object NetUtil {

    const val NO_CONNECT: String = "no_connect"
    const val WIFI: String = "wifi"
    const val MOBILE: String = "mobile"

    /**
     * Uses the application context, so any Context gives the same result.
     */
    private fun getNetworkInfo(context: Context): NetworkInfo? {
        val connectivity: ConnectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The read of active network info is logged through the recording SDK before it is made.
        MethodRecordSDK.recordMethodCall("com/bramenia/android/vgo/webapp/util/NetUtil_getNetworkInfo_call:getActiveNetworkInfo")
        return connectivity.activeNetworkInfo
    }

    /**
     * A connected network of any type other than Wi-Fi is reported as MOBILE.
     */
    fun getNetworkDesc(context: Context): String {
        val networkInfo : NetworkInfo? = getNetworkInfo(context)
        return if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                WIFI
            } else {
                MOBILE
            }
        } else {
            NO_CONNECT
        }
    }

    /**
     * 网络是否处于可用状态
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val info = getNetworkInfo(context)
        return info != null && info.isConnected
    }

    /**
     * 当前网络是否为WiFi
     */
    fun isWifiAvailable(context: Context): Boolean {
        val info = getNetworkInfo(context)
        // Only the network type is checked here, not whether it is connected.
        return info != null && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * The SIM operator's name, empty when there is no SIM or no telephony service.
     */
    fun getOperator(context: Context): String {
        // The safe cast and elvis turn a missing service into an empty string instead of an
        // exception.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephony?.simOperatorName ?: ""
    }
}
