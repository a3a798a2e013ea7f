/*
 * Records a polish-count monitoring event: each instance builds its KLogger once, and the single
 * method logs polishCount as a string extra.
 */
package com.cytavel.android.odin.check.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

class PolishMonitorKLog {

    private val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    fun monitorOnPolishStart(polishCount: String) {
        logger.extra("polishCount", polishCount)
            .log("/monitor/polish/outOfPolishLimit")
    }
}
