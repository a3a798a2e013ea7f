/*
 * Adapts the library logger to IFrog, dropping calls until the user has accepted the user
 * agreement and joining log values into one slash-separated string.
 */
package com.cytavel.android.odin.frog

import android.text.TextUtils
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.zensazo.android.common.frog.logger.impl.FrogLogger

internal class FrogLoggerInternal : IFrog {

    /**
     * Every instance shares the single lazy connector, and so one sequence counter.
     */
    private val frogLogger = FrogLogger(FrogConnectorFactory.frogConnector.value, mapOf())

    private val separator = "/"

    override fun extra(key: String, value: String?): IFrog {
        if (CoreDelegateHelper.getUserManager().hasUserAgreement()) {
            frogLogger.extra(key, value)
        }
        return this
    }

    override fun log(vararg values: String) {
        if (CoreDelegateHelper.getUserManager().hasUserAgreement()) {
            // For example, log("home", "click") records "home/click".
            frogLogger.log(TextUtils.join(separator, values))
        }
    }

}
