/*
 * Sends data-error reports through a core klog logger, tagging each with the raw JSON and an empty
 * requestUrl extra.
 */
package com.cytavel.android.odin.network.monitor

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger

class HttpMonitorKLog {

    val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    fun reportDataError(json: String) {
        logger
            .extra("requestUrl", "")
            .extra("json", json)
            .log("/monitor/http/onDataError")
    }
}
