/*
 * Accepts "native" uris and passes them on under the wrapped router's scheme.
 */
package com.vallenix.android.solar.router

class RouterNativeWrapper(routable: IExtendedRoutable) : RouterSchemeExtendWrapper(routable) {

    override fun scheme(): String {
        return SCHEME_NATIVE
    }
}
