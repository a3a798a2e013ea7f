/*
 * Logs the X5 core's pre-init progress: when the core and then the view finish initializing, it
 * records an event carrying the core load-help text from QbSdk.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger
import com.tencent.smtt.sdk.QbSdk

internal class PreInitCallbackImpl : QbSdk.PreInitCallback {
    val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    override fun onCoreInitFinished() {
        logger.extra(
            "loadHelp",
            QbSdk.getX5CoreLoadHelp(CoreDelegateHelper.application.instance)
        ).log("/debug/tbs/onCoreInitFinished")
    }

    /**
     * isX5 is logged as text, next to the same load-help text as the core event.
     */
    override fun onViewInitFinished(isX5: Boolean) {
        logger.extra("isX5", isX5.toString())
            .extra(
                "loadHelp", QbSdk.getX5CoreLoadHelp(CoreDelegateHelper.application.instance)
            ).log("/debug/tbs/onViewInitFinished")
    }
}
