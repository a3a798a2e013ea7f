/*
 * Records events for the scanning wait screen, covering entry, return, return confirmation,
 * overtime and stay time. Each report goes to a logger built per instance with id 51000002. Every
 * method uses the full-path log call and attaches any string extras first.
 */
package com.cytavel.android.odin.check.frog

import androidx.compose.runtime.internal.StabilityInferred
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

// frogid:51000002
@StabilityInferred(parameters = 0)
class CheckLoadingFrog {
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    fun eventEnter(
        nums: String,
        pics: String,
    ) {
        logger.extra("nums", nums)
            .extra("pics", pics)
            .log("/event/scanning/enter")
    }

    fun clickReturn() {
        logger.log("/click/scanning/return")
    }

    fun eventReturnConfirm() {
        logger.log("/event/scanning/returnConfirm")
    }

    /**
     * func is sent unchanged; the matching dialog event is eventReturnConfirm.
     */
    fun clickReturnConfirmFunction(func: String) {
        logger
            .extra("func", func)
            .log("/click/scanning/returnConfirmFunction")
    }

    /**
     * second and terminateType arrive as text, and no time is measured here, so the caller must
     * compute and format the duration before calling.
     */
    fun timeScanningStaytime(
        nums: String,
        pics: String,
        second: String,
        terminateType: String,
    ) {
        logger.extra("nums", nums)
            .extra("pics", pics)
            .extra("second", second)
            .extra("terminateType", terminateType)
            .log("/time/scanning/stayTime")
    }

    fun eventReturnOvertime() {
        logger.log("/event/scanning/returnOvertime")
    }

    /**
     * Pairs with eventReturnOvertime the same way clickReturnConfirmFunction pairs with
     * eventReturnConfirm.
     */
    fun clickReturnOvertimeFunction(func: String) {
        logger
            .extra("func", func)
            .log("/click/scanning/returnOvertimeFunction")
    }
}
