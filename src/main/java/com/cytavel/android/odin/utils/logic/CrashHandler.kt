/*
 * Installs itself as the default uncaught-exception handler when init is called, and logs each
 * crash and posts it to Sentry. Timeouts on FinalizerWatchdogDaemon are only logged. Other
 * background-thread crashes are not ended here. Main-thread crashes show a toast and then end the
 * process.
 */
package com.cytavel.android.odin.utils.logic

import android.os.Looper
import android.view.Gravity
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.TOAST_VERY_SHORT
import java.util.concurrent.TimeoutException

class CrashHandler : Thread.UncaughtExceptionHandler {

    companion object {
        fun init() {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        L.logError(this, "JavaUncaughtException", e)
        SentryCrashReporter.post(e)
        OdinApplication.getInstance()
        if (thread.name == "FinalizerWatchdogDaemon" && e is TimeoutException) {
            L.error("CrashHandler", "catch TimeoutException and ignore, see other frog behind to make sure app is ok")
        } else if (thread.id == Looper.getMainLooper().thread.id) {
            object : Thread() {
                override fun run() {
                    // The main looper belongs to the crashed thread, so the toast needs its own
                    // looper on this new thread.
                    Looper.prepare()
                    CoreDelegateHelper.getUIUtils().toast("抱歉，程序异常，即将退出", TOAST_VERY_SHORT, Gravity.CENTER)
                    Looper.loop()
                }
            }.start()
            try {
                // Gives the toast about two seconds to appear before exitProcess ends the app with
                // status 2.
                Thread.sleep(2000)
            } catch (ignore: InterruptedException) {
            }
            kotlin.system.exitProcess(2)
        }
    }
}
