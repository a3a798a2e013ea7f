/*
 * Sends an analytics event for the home marketing popup, tagged with the remote config entry id
 * the caller passes in.
 */
package com.cytavel.android.odin.business.common.ui

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class MarketingDialogFrog {
    val frogLogger: IFrog = CoreDelegateHelper.frogDelegate
        .createFrogLogger(51000002)

    fun frogMarketingDialogLog(orionContentId: String) {
        frogLogger.extra("orionContentId", orionContentId).log("/event/home/opsPop")
    }
}
