/*
 * Router entry base class that fixes the host to ODIN_HOST and logs each incoming URI before
 * delegating to BaseNativeRouterItem.
 */
package com.cytavel.android.solar.next.core.utils

import android.net.Uri

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.routerInterface.IRouterContext

abstract class BaseOdinRouterItem(
    solarPath: String
) : BaseNativeRouterItem(solarPath) {

    /**
     * Returns the parent's result unchanged; the override only adds the log line.
     */
    override fun route(routerContext: IRouterContext, uri: Uri): Boolean {
        L.info("BaseOdinRouterItem", "route: $uri")
        return super.route(routerContext, uri)
    }

    override fun host(): String {
        return ODIN_HOST
    }
}
