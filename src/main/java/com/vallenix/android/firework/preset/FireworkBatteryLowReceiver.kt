/*
 * Broadcast receiver that only checks for ACTION_BATTERY_LOW; a null intent or action fails the
 * check and returns, and a match does nothing more.
 */
package com.vallenix.android.firework.preset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class FireworkBatteryLowReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BATTERY_LOW.equals(intent?.action) != true) {
            return
        }
    }
}
