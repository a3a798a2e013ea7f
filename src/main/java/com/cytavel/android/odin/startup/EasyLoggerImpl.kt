/*
 * Adapts the IEasyLogger interface to the frog logger. Each call creates a fresh logger, copies
 * every parameter onto it as an extra, and reassigns the result because extra returns the logger
 * to use next. The click and event variants take the page from the FROG_PAGE parameter and use an
 * empty page when that key is absent.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.easylogger.IEasyLogger
import com.bramenia.android.vgo.easylogger.LoggerParams

class EasyLoggerImpl : IEasyLogger {

    override fun log(event: String, loggerParams: LoggerParams) {
        @Suppress("DEPRECATION")
        var frog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)
        for (entry in loggerParams) {
            frog = frog.extra(entry.key, entry.value)
        }
        frog.log(event)
    }

    override fun logClick(event: String, loggerParams: LoggerParams) {
        val page = loggerParams.get("FROG_PAGE") ?: ""
        @Suppress("DEPRECATION")
        var frog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)
        for (entry in loggerParams) {
            frog = frog.extra(entry.key, entry.value)
        }
        frog.logClick(page, event)
    }

    override fun logEvent(event: String, loggerParams: LoggerParams) {
        val page = loggerParams.get("FROG_PAGE") ?: ""
        @Suppress("DEPRECATION")
        var frog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)
        for (entry in loggerParams) {
            frog = frog.extra(entry.key, entry.value)
        }
        frog.logEvent(page, event)
    }
}
