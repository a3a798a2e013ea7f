/*
 * Broadcast receiver that compares the intent action with CONNECTIVITY_ACTION; a null intent fails
 * the comparison, and a matching action triggers no work.
 */
package com.vallenix.android.firework.preset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class FireworkNetworkReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // 网络变化时暂不做处理
        }
    }
}
