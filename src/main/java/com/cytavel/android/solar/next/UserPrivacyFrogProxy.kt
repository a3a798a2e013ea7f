package com.cytavel.android.solar.next

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.vgo.log.IVgoLogger

class UserPrivacyFrogProxy(private val logger: IVgoLogger) : IVgoLogger {

    override fun log(url: String, extras: Map<String, String>) {
        val action = { direct(url, extras) }
        if (!disableAnalyze) {
            action()
        }
    }

    private fun direct(url: String, extras: Map<String, String>) {
        logger.log(url, extras)
    }

    private val disableAnalyze: Boolean
        get() = !CoreDelegateHelper.userManager.hasUserAgreement()
}
