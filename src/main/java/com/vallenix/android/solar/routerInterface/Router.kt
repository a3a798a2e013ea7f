/*
 * Global registry that sends string uris to registered routers. Each string is trimmed and parsed,
 * and routers are tried in registration order. The first router whose routable() accepts the uri
 * handles it, and its route() result is returned without falling back to later routers. The
 * canRoute methods only test a uri, while the route methods need an Activity.
 */
package com.vallenix.android.solar.routerInterface

import android.app.Activity
import android.net.Uri

object Router {
    /**
     * A plain list with no locking. The order of register calls sets precedence, and duplicate
     * entries are kept.
     */
    private val routables = ArrayList<IRoutable>()

    @JvmStatic
    fun getInstance(): Router = this

    fun register(routable: IRoutable) {
        routables.add(routable)
    }

    @JvmStatic
    fun canRoute(uri: String?): Boolean {
        if (uri.isNullOrBlank()) {
            return false
        }
        val uriObj = Uri.parse(uri.trim())
        if (uriObj != null) {
            for (r in routables) {
                if (r.routable(uriObj)) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun canRouteAny(uris: List<String>?): Boolean {
        return uris?.any { uri ->
            canRoute(uri)
        } ?: false
    }

    @JvmStatic
    fun route(activity: Activity?, uri: String?): Boolean {
        if (activity == null || uri.isNullOrBlank()) {
            return false
        }
        return routeWith(ActivityRouterContext(activity), uri)
    }

    @JvmStatic
    fun routeAny(activity: Activity?, uris: List<String>?): Boolean {
        if (activity == null || uris.isNullOrEmpty()) {
            return false
        }
        val context = ActivityRouterContext(activity)
        // Stops at the first uri whose route succeeds. For example, with [a, b], b is tried only
        // if routing a returns false.
        return uris.any { uri ->
            return@any routeWith(context, uri)
        }
    }

    private fun routeWith(context: ActivityRouterContext, uri: String?): Boolean {
        if (uri.isNullOrBlank()) {
            return false
        }
        val uriObj = Uri.parse(uri.trim())
        if (uriObj != null) {
            for (r in routables) {
                if (r.routable(uriObj)) {
                    return r.route(context, uriObj)
                }
            }
        }
        return false
    }
}
