/*
 * Handles the "/polishCamera" route, which takes no parameters, and opens the polish camera from
 * the calling activity.
 */
package com.cytavel.android.odin.check

import android.net.Uri

import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class PolishCameraRouterItem : BaseOdinRouterItem("/polishCamera") {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        // Returning false here reports that the route was not handled when no activity is
        // available.
        val context = (routerContext as? ActivityRouterContext)?.activity ?: return false
        CheckManager.toPolishCamera(context)
        return true
    }
}
