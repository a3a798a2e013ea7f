/*
 * Adapts IVgoLogger calls to a KLogger created on first use, adding each param as an extra before
 * logging the url.
 */
package com.cytavel.android.solar.next.klog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger
import com.cytavel.android.vgo.log.IVgoLogger

class KLogImpl : IVgoLogger {
    private val logger: KLogger by lazy {
        CoreDelegateHelper.getKlogFactory().createKlogLogger()
    }

    override fun log(url: String, params: Map<String, String>) {
        params.forEach {
            logger.extra(it.key, it.value.toString())
        }
        logger.log(url)
    }

}
