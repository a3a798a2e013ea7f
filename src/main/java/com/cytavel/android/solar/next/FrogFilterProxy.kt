package com.cytavel.android.solar.next

import com.cytavel.android.solar.next.frog.FrogLoggerImpl
import com.cytavel.android.vgo.log.IVgoLogger

class FrogFilterProxy(logger: FrogLoggerImpl?) : IVgoLogger {

    private val logger: IVgoLogger? = logger

    override fun log(url: String, extras: Map<String, String>) {
        // 本地打点不转发
        if (url.contains("/local") || url.contains("local")) {
            return
        }

        logger?.log(url, extras)
    }
}
