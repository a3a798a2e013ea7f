/*
 * Selects one push target and keeps trying to report its token. init must run after targets is
 * filled. The first target whose isSupported returns true becomes current and is enabled, given a
 * log handler and a token callback, registered, and asked for a token. Every other target is
 * disabled. The token callback stores the token, with its code as channel. registerToken then
 * polls every 60 seconds, requesting a token again while either value is missing, and stops once
 * the IRegisterPushRequest returns true.
 */
package com.vallenix.android.solar.push

import android.app.Application
import android.content.Context
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.log.PushLogHandler
import com.vallenix.android.solar.push.log.PushLogInfo
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.cytavel.android.odin.push.PushHandler
import com.vivo.push.util.VivoPushException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object PushTargetManager {
    val targets = ArrayList<IPushTarget>()
    /**
     * Fixed-rate runs of one task never overlap, so each poll finishes before the next starts.
     */
    private val scheduler = ScheduledThreadPoolExecutor(2)
    private var registerTask: ScheduledFuture<*>? = null
    var currentTarget: IPushTarget? = null
    private var token: String? = null
    private var channel: Int? = null
    var pushLogInfo: PushLogInfo? = null

    @Throws(VivoPushException::class)
    fun init(context: Context, handler: PushHandler, debug: Boolean, host: String, naId: Int) {
        // L is a shared object, so the debug flag sets log output for the whole process.
        L.enabled = debug
        currentTarget = null
        for (target in targets) {
            if (currentTarget == null && target.isSupported(context)) {
                currentTarget = target
            } else {
                target.setPushEnabled(context, false)
                target.setLogHandler(null)
            }
        }
        // With an empty list, currentTarget stays null and every safe call below is skipped.
        targets.clear()

        currentTarget?.setLogHandler(PushLogHandler(handler, host, naId))
        currentTarget?.setPushEnabled(context, true)
        currentTarget?.setInitCallback(object : IPushTokenCallback {
            override fun onTokenResult(code: Int, token: String) {
                PushTargetManager.token = token
                channel = code
            }
        })
        currentTarget?.register(context)
        // Each target asks its SDK for the token in requestToken(); register() only sets it up.
        currentTarget?.requestToken(context)
    }

    fun registerToken(context: Application, register: IRegisterPushRequest) {
        // Cancelling the previous polling task means repeated calls leave a single schedule; false
        // lets a running pass finish.
        registerTask?.cancel(false)
        synchronized(this) { registerTask = scheduler.scheduleAtFixedRate(
            {
                try {
                    L.info(TAG, "token: $token")
                    L.info(TAG, "channel: $channel")
                    if (token == null || channel == null) {
                        // No token yet: ask the target's SDK for one again.
                        currentTarget?.requestToken(context)
                        return@scheduleAtFixedRate
                    }
                    if (register.register(channel!!, token!!)) {
                        synchronized(PushTargetManager) { registerTask?.cancel(false) }
                    }
                } catch (e: Throwable) {
                    L.logError(TAG, "registerSDK error: ", e)
                }
            },
            0,
            60,
            TimeUnit.SECONDS,
        ) }
    }

    private const val TAG = "PushTargetManager"
}
