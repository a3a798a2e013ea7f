/*
 * Router item base that pins the scheme and takes the path from subclasses.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.routerInterface.IRouterContext

abstract class BaseOdinRouterItem protected constructor(path: String) : BaseNativeRouterItem(path) {

    final override fun scheme(): String = "odin-xyzw"

    /**
     * Final so every routed URI is logged before the parent class routes it.
     */
    final override fun route(context: IRouterContext, uri: Uri): Boolean {
        L.info(TAG, "route: $uri")
        return super.route(context, uri)
    }

    companion object {
        private val TAG = "BaseOdinRouterItem"
    }
}
