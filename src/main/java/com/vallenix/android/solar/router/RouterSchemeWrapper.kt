/*
 * Its scheme() runs the global delegate's prepare() on every call, so SolarRouterInit must be
 * assigned before use.
 */
package com.vallenix.android.solar.router

class RouterSchemeWrapper(routable: IExtendedRoutable) : RouterSchemeExtendWrapper(routable) {

    override fun scheme(): String {
        SolarRouterInit.solarRouterDelegate.prepare()
        return "odinxyzw"
    }
}
