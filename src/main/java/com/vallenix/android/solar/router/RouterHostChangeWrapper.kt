/*
 * Delegates matching and routing to a wrapped router after putting this wrapper's host() into the
 * uri. The scheme is still taken from the wrapped router.
 */
package com.vallenix.android.solar.router

import android.net.Uri

import com.vallenix.android.solar.routerInterface.IRouterContext

abstract class RouterHostChangeWrapper protected constructor(routable: IExtendedRoutable) : RouterWrapper(routable) {

    override fun routable(uri: Uri): Boolean {
        // host() here is the subclass override, not the wrapped router's host from RouterWrapper.
        return routable!!.routable(replaceHost(uri))
    }

    override fun route(context: IRouterContext, uri: Uri): Boolean {
        return routable!!.route(context, replaceHost(uri))
    }

    // Swaps the uri's host for this wrapper's host when both host and path are present.
    private fun replaceHost(uri: Uri): Uri {
        var result = uri
        val host = result.host
        if (!host.isNullOrBlank() && !result.path.isNullOrBlank()) {
            result = Uri.parse(result.toString().replaceFirst(host, host()))
        }
        return result
    }

    override fun scheme(): String {
        return routable!!.scheme()
    }
}
