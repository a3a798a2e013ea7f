package com.cytavel.android.solar.next

import com.cytavel.android.solar.next.klog.KLogImpl
import com.cytavel.android.vgo.log.IVgoLogger

class KLogFilterProxy(logger: KLogImpl?) : IVgoLogger {

    private val logger: IVgoLogger? = logger

    override fun log(url: String, extras: Map<String, String>) {
        // 本地打点不转发
        if (url.contains("/local") || url.contains("local")) {
            return
        }
        // 事件打点只转发来源为 leo 的
        if ((url.contains("/event") || url.contains("event")) && extras["frogSource"] != "leo") {
            return
        }
        logger?.log(url, extras)
    }
}
