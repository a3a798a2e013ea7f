/*
 * Callback contract that gets a PushInfo payload when a message arrives, when a notification
 * arrives, and when one is clicked.
 */
package com.vallenix.android.solar.pushinterface

import android.content.Context

interface IPushHandler {

    fun onMessageReceived(context: Context, pushInfo: PushInfo)

    fun onNotificationArrived(context: Context, pushInfo: PushInfo)

    fun onNotificationClicked(context: Context, pushInfo: PushInfo)
}
