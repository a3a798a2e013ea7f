/*
 * Handles the check camera route: if the router context carries an activity, it reads the query
 * and opens the camera through CheckManager; otherwise it declines the route.
 */
package com.cytavel.android.odin.check

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class CheckCameraRouterItem : BaseOdinRouterItem(PATH_CHECK_CAMERA) {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        (routerContext as? ActivityRouterContext)?.activity?.run {
            val showExample = uri.getBooleanQueryParameter("showExample", false)
            // A missing or non-numeric fromtype, such as "abc", becomes 0, so toCheckCamera always
            // gets a value here.
            val fromtype = uri.getQueryParameter("fromtype")?.run{
                toIntOrNull()
            } ?: 0
            CheckManager.toCheckCamera(this, showExample, fromtype)
            return true
        }
        return false
    }
}
