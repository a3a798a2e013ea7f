/*
 * Sends HTTP monitoring events through one frog logger, which is created from the given id when
 * the instance is built. Each method attaches its values as string extras and logs them under its
 * own fixed /monitor/http path.
 */
package com.cytavel.android.solar.next.network.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class HttpMonitorKLog(frogId: Int) {

    val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(frogId)

    fun reportDataError(json: String) {
        logger.extra("requestUrl", "")
            .extra("json", json)
            .log("/monitor/http/onDataError")
    }

    /**
     * A request answered with a status other than 200 or 201.
     */
    fun onApiFailed(requestUrl: String, code: String, protocolName: String) {
        // The protocol name travels with the URL and code, so failures can be grouped by protocol
        // as well as by endpoint.
        logger.extra("requestUrl", requestUrl)
            .extra("code", code)
            .extra("protocolName", protocolName)
            .log("/monitor/http/onApiFailed")
    }
}
