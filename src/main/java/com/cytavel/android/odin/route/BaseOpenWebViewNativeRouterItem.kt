/*
 * Handles "/openWebView" router URIs on any host. It reads display flags and a target url from the
 * query and appends every non-reserved query parameter to that url. It then opens a general web
 * page through the core web-app helper. When ensureLogin is true and no user is logged in, it
 * sends the user to login instead.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.core.CoreDelegateHelper

class BaseOpenWebViewNativeRouterItem : BaseNativeRouterItem("/openWebView") {

    // Parameters consumed here; all others are forwarded to the target url
    private val reservedKeys = listOf(
        "title",
        "url",
        "hideNavigation",
        "hideStatusBar",
        "autoHideLoading",
        "hideTitleBar",
        "immerseStatusBar",
        "loadingType",
        "nativeTitle"
    )

    override fun routable(uri: Uri): Boolean {
        L.info("BaseOpenWebViewNativeRouterItem", uri.toString())
        return super.routable(uri)
    }

    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        val title: String? = uri.getQueryParameter("title")
        var url = uri.getQueryParameter("url")

        val finalArgs = hashMapOf<String, String>()
        for (key in uri.queryParameterNames) {
            if (reservedKeys.contains(key)) {
                continue
            }
            val value = uri.getQueryParameter(key) ?: ""
            finalArgs[key] = value
        }
        // Without a url there is nothing to append to, so the extra parameters are dropped and a
        // null url is passed on.
        if (finalArgs.isNotEmpty() && url != null) {
            val builder = Uri.parse(url).buildUpon()
            finalArgs.forEach {
                builder.appendQueryParameter(it.key, it.value)
            }
            url = builder.build().toString()
        }

        // Either of the two names for each flag turns that flag on.
        val hideTitleBar = uri.getBooleanQueryParameter("hideNavigation", false) ||
                uri.getBooleanQueryParameter("hideTitleBar", false)
        val blendedStatusBar = uri.getBooleanQueryParameter("hideStatusBar", false) ||
                uri.getBooleanQueryParameter("immerseStatusBar", false)
        val autoHideLoading = uri.getBooleanQueryParameter("autoHideLoading", true)
        val loadingType = uri.getQueryParameter("loadingType")

        val ensureLogin = uri.getBooleanQueryParameter("ensureLogin", false)
        if(ensureLogin && !CoreDelegateHelper.userManager.isLogin()) {
            // The whole uri is the success route, so this same route runs again after login. The
            // cast throws if the router context is not an ActivityRouterContext.
            CoreDelegateHelper.userManager.toLogin((routerContext as ActivityRouterContext).activity, loginSuccessRouter = uri.toString())
        } else {
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                routerContext,
                title,
                url,
                hideTitleBar,
                blendedStatusBar,
                autoHideLoading
            )
        }
        // Reports the uri as handled in both branches, even when it only led to login.
        return true
    }

    override fun host(): String {
        return "hostAny"
    }
}
