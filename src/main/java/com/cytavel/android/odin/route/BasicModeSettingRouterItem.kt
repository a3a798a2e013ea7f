/*
 * Routes to the basic function setting screen through the jump utils delegate, ignoring both the
 * router context and the uri, and always reports success.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class BasicModeSettingRouterItem(name: String) : BaseOdinRouterItem(name) {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        CoreDelegateHelper.jumpUtilsDelegate.toBasicFunctionSettingActivity()
        return true
    }
}
