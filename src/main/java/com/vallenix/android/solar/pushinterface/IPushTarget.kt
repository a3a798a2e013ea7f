/*
 * Contract for one push provider: a support check, registration that may throw VivoPushException,
 * token requests answered through a settable IPushTokenCallback, a log handler, an on/off switch
 * and an integer channel.
 */
package com.vallenix.android.solar.pushinterface

import android.content.Context

import com.vallenix.android.solar.push.log.PushLogHandler
import com.vivo.push.util.VivoPushException

interface IPushTarget {

    @Throws(VivoPushException::class)
    fun register(context: Context)

    fun requestToken(context: Context)

    fun isSupported(context: Context): Boolean

    fun setLogHandler(handler: PushLogHandler?)

    fun setInitCallback(callback: IPushTokenCallback?)

    fun setPushEnabled(context: Context, enabled: Boolean)

    fun getChannel(): Int

}
