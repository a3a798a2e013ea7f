/*
 * Claims any http or https uri and passes it, with its nativeTitle query parameter and the product
 * config from OdinDelegateHelper, to toGeneralShareWebPage on the core web app helper.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.IRoutable
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class BaseWebRouterItem : IRoutable {
    override fun routable(uri: Uri): Boolean {
        // The scheme comparison is case-sensitive, so "HTTP" is not claimed, and a uri with no
        // scheme yields null and is rejected.
        return uri.scheme == "http" || uri.scheme == "https"
    }

    override fun route(routerContext: IRouterContext, uri: Uri): Boolean {
        return if (routable(uri)) {
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                routerContext,
                uri.getQueryParameter("nativeTitle"),
                uri.toString(),
                OdinDelegateHelper.getProductConfig()
            )
            true
        } else {
            false
        }
    }
}
