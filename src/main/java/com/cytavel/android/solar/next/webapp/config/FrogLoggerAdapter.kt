/*
 * Lets the web app library log through the host's IFrog by turning its nullable key, value and
 * event name into non-null strings.
 */
package com.cytavel.android.solar.next.webapp.config

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger

class FrogLoggerAdapter(config: ProductConfig) : IFrogLogger {

    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(config.productId)

    override fun extra(key: String?, value: Any?): IFrogLogger {
        // A null key becomes an empty string. A null value becomes the text "null" through
        // Kotlin's Any?.toString().
        logger.extra(key.orEmpty(), value.toString())
        return this
    }

    override fun log(eventName: String?): IFrogLogger {
        logger.log(eventName.orEmpty())
        return this
    }
}
