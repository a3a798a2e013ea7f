package com.cytavel.android.solar.next

import android.text.TextUtils
import com.cytavel.android.solar.next.reportlogger.ReportLogManager
import com.cytavel.android.vgo.log.IVgoLogger

class LocalLoggerProxy : IVgoLogger {

    override fun log(url: String, extras: Map<String, String>) {
        ReportLogManager.logFile.run {
            val urlTag = TextUtils.join("/", arrayOf(url))
            val extra = HashMap(extras)
            runCatching {
                ReportLogManager.appendLog(urlTag, extra)
            }
        }
    }
}
