/*
 * Router entry base class like BaseOdinRouterItem but answering with SOLAR_HOST; subclasses pass
 * their path to BaseNativeRouterItem.
 */
package com.cytavel.android.solar.next.core.utils

import android.net.Uri

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.routerInterface.IRouterContext

abstract class BaseSolarRouterItem(
    solarPath: String
) : BaseNativeRouterItem(solarPath) {

    /**
     * Logs the URI, then returns whatever the parent route returns.
     */
    override fun route(routerContext: IRouterContext, uri: Uri): Boolean {
        L.info("BaseOdinRouterItem", "route: $uri")
        return super.route(routerContext, uri)
    }

    override fun host(): String {
        return SOLAR_HOST
    }
}
