/*
 * Base for delegating routers. host() forwards to the wrapped router, which must not be null.
 */
package com.vallenix.android.solar.router

abstract class RouterWrapper(val routable: IExtendedRoutable?) : IRouterWrapper {

    override fun host(): String {
        return routable!!.host()
    }
}
