/*
 * Lets a wrapped router answer under an extra scheme. Uris that arrive with this wrapper's
 * scheme() are rewritten to the wrapped scheme, and any other uri passes through unchanged, so
 * both schemes reach the wrapped router.
 */
package com.vallenix.android.solar.router

import android.net.Uri

import com.vallenix.android.solar.routerInterface.IRouterContext

abstract class RouterSchemeExtendWrapper(routable: IExtendedRoutable) : RouterWrapper(routable) {

    override fun routable(uri: Uri): Boolean {
        return routable!!.routable(replaceScheme(uri))
    }

    override fun route(context: IRouterContext, uri: Uri): Boolean {
        return routable!!.route(context, replaceScheme(uri))
    }

    // Rewrites this wrapper's scheme to the wrapped router's scheme.
    private fun replaceScheme(uri: Uri): Uri {
        var result = uri
        if (scheme().equals(result.scheme, true)) {
            result = Uri.parse(result.toString().replaceFirst(scheme(), routable!!.scheme(), true))
        }
        return result
    }
}
