package com.cytavel.android.odin.webapp.config

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger

class FrogLoggerAdapter : IFrogLogger {
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    /**
     * A null key is logged as an empty string and a null value as the text "null".
     */
    override fun extra(p0: String?, p1: Any?): IFrogLogger {
        this.logger.extra(p0 ?: "", p1.toString())
        return this
    }

    override fun log(p0: String?): IFrogLogger {
        this.logger.log(p0 ?: "")
        return this
    }
}
