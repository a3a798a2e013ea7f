/*
 * Records X5 kernel download and install progress as debug log events, each tagged with its state
 * code or progress value.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger
import com.tencent.smtt.sdk.TbsListener

internal class TbsListenerImpl : TbsListener {
    /**
     * Each listener instance builds its own logger when it is constructed.
     */
    val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    override fun onDownloadFinish(stateCode: Int) {
        logger.extra("stateCode", stateCode.toString()).log("/debug/tbs/onDownloadFinish")
    }

    override fun onDownloadProgress(progress: Int) {
        logger.extra("progress", progress.toString()).log("/debug/tbs/onDownloadProgress")
    }

    override fun onInstallFinish(stateCode: Int) {
        logger.extra("stateCode", stateCode.toString()).log("/debug/tbs/onInstallFinish")
    }
}
