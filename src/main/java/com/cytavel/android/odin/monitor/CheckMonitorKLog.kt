/*
 * Sends check monitoring events through a klog logger. A failure event carries type, duration and
 * query id, and a result-data event carries duration and query id; each one is logged under its
 * own path.
 */
package com.cytavel.android.odin.monitor

import com.cytavel.android.odin.core.CoreDelegateHelper

class CheckMonitorKLog {

    val kLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    fun logCheckFailed(type: String, duration: String, queryId: String?) {
        kLogger.extra("type", type)
            .extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/check/onCheckFailed")
    }

    fun logCheckResultData(duration: String, queryId: String?) {
        kLogger.extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/check/setCheckResultData")
    }
}
