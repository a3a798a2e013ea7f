/*
 * Base for a router entry bound to one path under the "dev" scheme, with the host supplied by
 * subclasses. A uri matches when its scheme and host are equal ignoring case and checkPath passes.
 * routable also requires checkParams, while route checks only the match before calling doRoute.
 */
package com.vallenix.android.solar.router

import android.net.Uri

import com.vallenix.android.solar.routerInterface.IRouterContext

abstract class BaseNativeRouterItem(val path: String) : IExtendedRoutable {

    override fun route(context: IRouterContext, uri: Uri): Boolean {
        return matchesUri(uri) && doRoute(context, uri)
    }

    abstract fun doRoute(context: IRouterContext, uri: Uri): Boolean

    override fun routable(uri: Uri): Boolean {
        return matchesUri(uri) && checkParams(uri)
    }

    override fun scheme(): String {
        return "dev"
    }

    open fun checkParams(uri: Uri): Boolean {
        return true
    }

    protected fun matchesUri(uri: Uri): Boolean {
        return scheme().equals(uri.scheme, true) &&
                host().equals(uri.host, true) &&
                checkPath(uri)
    }

    /**
     * Subclasses override this to widen matching. The default needs the whole path, so "/home"
     * matches "/HOME" but not "/home/x".
     */
    open fun checkPath(uri: Uri): Boolean {
        return path.equals(uri.path, true)
    }
}
