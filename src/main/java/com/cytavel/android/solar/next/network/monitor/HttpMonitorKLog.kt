package com.cytavel.android.solar.next.network.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class HttpMonitorKLog(frogId: Int) {

    /**
     * One logger is created per instance, bound to the frog id given at construction.
     */
    val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(frogId)

    /**
     * The json text goes into the log unchanged as the "json" extra.
     */
    fun reportDataError(json: String) {
        logger.extra("requestUrl", "")
            .extra("json", json)
            .log("/monitor/http/onDataError")
    }
}
