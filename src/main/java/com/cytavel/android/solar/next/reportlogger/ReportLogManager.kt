/*
 * Opens a rolling xlog on first use of this singleton and writes tagged lines into it. The init
 * block picks the log directory, then loads the native libraries and opens an asynchronous
 * appender in that directory. Any throwable from that setup is posted to crash reporting and not
 * rethrown, so accessing the object never fails because of xlog.
 */
package com.cytavel.android.solar.next.reportlogger

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.File
import java.util.concurrent.TimeUnit

object ReportLogManager {

    val logDir: File

    init {
        val app = CoreDelegateHelper.application.instance
        // Uses the external cache only when it exists and is writable, and otherwise falls back to
        // the internal cache directory.
        var desDir = app.externalCacheDir
            ?.takeIf { it.exists() && it.canWrite() }
            ?: app.cacheDir
        // logDir has to be assigned before initXlog runs, because the appender reads
        // logDir.absolutePath.
        logDir = File(desDir, "solar-rolling-xlog")
        try {
            initXlog()
        } catch (e: Throwable) {
            CrashReportManager.post("LocalLoggerInitFail", emptyMap(), e)
        }
    }

    /**
     * The directory of the rolling xlog files that appendLog writes to.
     */
    val logFile: File
        get() = logDir

    /**
     * Appends one line to the rolling xlog: the tag, then its extras.
     */
    fun appendLog(tag: String, extra: Map<String, String>) {
        // Map.toString renders the extras as {key=value, ...} at info level.
        Log.i(tag, extra.toString())
    }

    fun initXlog() {
        // Loads c++_shared before marsxlog, keeping this order ahead of any Xlog use.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        val xlog = Xlog()
        Log.setLogImp(xlog)
        Log.setConsoleLogOpen(false)
        Log.appenderOpen(
            Xlog.LEVEL_ALL,
            Xlog.AppednerModeAsync,
            "",
            logDir.absolutePath,
            // prefixName
            "solar.solar",
            0
        )
        // TimeUnit turns one day into 86400 seconds for the max alive time.
        xlog.setMaxAliveTime(0L, TimeUnit.DAYS.toSeconds(1))
    }

}
