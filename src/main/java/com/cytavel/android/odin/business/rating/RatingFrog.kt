/*
 * Event logger for the rating flow, built from a frog logger with a fixed id; logFunctionClick
 * records which function was tapped.
 */
package com.cytavel.android.odin.business.rating

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class RatingFrog {
    val frog: IFrog = CoreDelegateHelper.getFrogDelegate()
        .createFrogLogger(51000002)

    fun logFunctionClick(func: String) {
        frog.extra("func", func)
            .log("/click/storeReview/PopFunction")
    }
}
