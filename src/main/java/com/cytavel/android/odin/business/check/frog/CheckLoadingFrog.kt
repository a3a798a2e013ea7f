/*
 * Records analytics for the scanning screen through an IFrog logger created once per instance from
 * the core frog delegate. Every method passes a full path under /click/scanning, /event/scanning
 * or /time/scanning to log, after chaining any extras.
 */
package com.cytavel.android.odin.business.check.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog

class CheckLoadingFrog {
    private val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger()

    fun clickReturn() {
        logger.log("/click/scanning/return")
    }

    fun clickReturnConfirmFunction(func: String) {
        logger.extra("func", func)
            .log("/click/scanning/returnConfirmFunction")
    }

    fun eventReturnConfirm() {
        logger.log("/event/scanning/returnConfirm")
    }

    fun eventReturnOvertime() {
        logger.log("/event/scanning/returnOvertime")
    }

    fun clickReturnOvertimeFunction(func: String) {
        logger.extra("func", func)
            .log("/click/scanning/returnOvertimeFunction")
    }

    fun eventEnter(nums: String, pics: String) {
        logger.extra("nums", nums)
            .extra("pics", pics)
            .log("/event/scanning/enter")
    }

    /**
     * Sends four extras before logging; second and terminateType are strings, so durations and
     * termination kinds must be formatted by the caller.
     */
    fun timeScanningStaytime(nums: String, pics: String, second: String, terminateType: String) {
        logger.extra("nums", nums)
            .extra("pics", pics)
            .extra("second", second)
            .extra("terminateType", terminateType)
            .log("/time/scanning/stayTime")
    }
}
