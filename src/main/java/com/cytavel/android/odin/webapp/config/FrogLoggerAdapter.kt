/*
 * Adapts the IFrogLogger interface to an IFrog logger created once per adapter instance. A null
 * key or logId becomes an empty string, a value is passed through toString(), so null arrives as
 * "null", and each call returns this so calls can be chained.
 */
package com.cytavel.android.odin.webapp.config

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger

class FrogLoggerAdapter : IFrogLogger {
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    override fun extra(key: String?, value: Any?): IFrogLogger {
        this.logger.extra(key ?: "", value.toString())
        return this
    }

    override fun log(logId: String?): IFrogLogger {
        this.logger.log(logId ?: "")
        return this
    }
}
