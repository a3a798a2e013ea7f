/*
 * Opens the home activity through the jump utils delegate, but only when the router context is an
 * ActivityRouterContext holding a non-null activity.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class HomeRouterItem(name: String) : BaseOdinRouterItem(name) {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        // Any other context, or a null activity, returns false, so nothing is opened.
        return if (routerContext is ActivityRouterContext && routerContext.activity != null) {
            CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(routerContext.activity!!)
            return true
        } else
            false
    }
}
