/*
 * Puts HOST_ANY in place of any incoming host before delegating.
 */
package com.vallenix.android.solar.router

class RouterHostAnyWrapper(routable: IExtendedRoutable) : RouterHostChangeWrapper(routable) {

    override fun host(): String {
        return HOST_ANY
    }
}
