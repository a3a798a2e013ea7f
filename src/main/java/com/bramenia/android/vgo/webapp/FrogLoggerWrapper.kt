/*
 * Frog logger that builds click and event paths from string segments and forwards paths and extras
 * to the wrapped IFrogLogger. Each call returns the wrapper, so calls can be chained.
 */
package com.bramenia.android.vgo.webapp

import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger
import com.zensazo.android.common.util.StringUtils

/**
 * 各段以 / 连接后追加 /click/ 或 /event/ 作为日志路径
 * */
class FrogLoggerWrapper(private val loggerImpl: IFrogLogger) : IFrogLogger {

    /**
     * One blank segment rejects the whole call, while an empty argument list passes.
     */
    private fun isInputValid(vararg values: String): Boolean {
        values.forEach { segment ->
            if (StringUtils.isBlank(segment)) {
                return false
            }
        }
        return true
    }

    fun logClick(vararg values: String): FrogLoggerWrapper {
        // Example: logClick("home", "banner") logs home/banner/click/, and no segments logs
        // /click/. A blank segment logs nothing and returns this.
        return if (isInputValid(values = values)) {
            log("${values.joinToString(separator = "/")}/click/")
        } else {
            this
        }
    }

    fun logEvent(vararg values: String): FrogLoggerWrapper {
        return if (isInputValid(values = values)) {
            log("${values.joinToString(separator = "/")}/event/")
        } else {
            this
        }
    }

    override fun extra(key: String?, value: Any?): FrogLoggerWrapper {
        loggerImpl.extra(key, value)
        return this
    }

    override fun log(url: String?): FrogLoggerWrapper {
        loggerImpl.log(url)
        return this
    }

}
