/*
 * Wraps another routable so that both routable and route see a uri with the wrapped router's host
 * inserted when the uri has no path, while scheme is passed straight through.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.router.IExtendedRoutable
import com.vallenix.android.solar.router.IHost
import com.vallenix.android.solar.router.RouterWrapper
import com.vallenix.android.solar.routerInterface.IRouterContext

@Deprecated("")
class RouterIgnoreHostWrapper(
    routable: IExtendedRoutable
) : RouterWrapper(routable) {

    /**
     * Inserts the wrapped router's host into a uri that has no path.
     */
    fun ensureHost(uri: Uri): Uri {
        // If the wrapped routable does not implement IHost, or its host is blank, the uri is left
        // unchanged.
        val host = (routable as? IHost)?.host()
        return if (host.isNullOrBlank()) {
            uri
        } else if (uri.path.isNullOrBlank()){
            Uri.parse(uri.toString().replace("://", "://$host/"))
        } else {
            uri
        }
    }

    override fun routable(uri: Uri): Boolean {
        return routable!!.routable(ensureHost(uri))
    }

    override fun route(routerContext: IRouterContext, uri: Uri): Boolean {
        return routable!!.route(routerContext, ensureHost(uri))
    }

    override fun scheme(): String {
        return routable!!.scheme()
    }
}
