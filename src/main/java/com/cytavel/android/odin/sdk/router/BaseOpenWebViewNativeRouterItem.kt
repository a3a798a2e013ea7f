/*
 * Handles the /openWebView route on host odin-xyzw. It reads display flags from the query and
 * copies every non-reserved query parameter onto the target url. It then opens that url through
 * CoreDelegateHelper.webAppHelper. If ensureLogin is set and no user is logged in, it sends the
 * user to login instead and does not open the page on that call.
 */
package com.cytavel.android.odin.sdk.router

import android.net.Uri
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class BaseOpenWebViewNativeRouterItem : BaseNativeRouterItem("/openWebView") {
    // query keys consumed by the router itself and not forwarded to the web page
    private val reservedKeys = listOf(
        "title",
        "url",
        "hideNavigation",
        "hideStatusBar",
        "autoHideLoading",
        "hideTitleBar",
        "immerseStatusBar",
        "loadingType",
        "nativeTitle",
    )

    /**
     * Logs every uri that is checked, then leaves the match decision to the base class.
     */
    override fun routable(uri: Uri): Boolean {
        L.info("BaseOpenWebViewNativeRouterItem", uri.toString())
        return super.routable(uri)
    }

    override fun host(): String = "odin-xyzw"

    /**
     * Always returns true, whether it opened the page or sent the user to login.
     */
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        val title = uri.getQueryParameter("title")
        var url = uri.getQueryParameter("url")
        val extraParams = HashMap<String, String>()
        // queryParameterNames is a set, so a repeated key is forwarded only once, with its first
        // value. ensureLogin, hiddenLoading, disableAutoLockScreen and loginTitle are not
        // reserved, so they also reach the page.
        for (param in uri.queryParameterNames) {
            if (reservedKeys.contains(param).not()) {
                extraParams[param] = uri.getQueryParameter(param) ?: ""
            }
        }
        if (extraParams.isNotEmpty() && url != null) {
            val uriBuilder = Uri.parse(url).buildUpon()
            extraParams.forEach { (key, value) ->
                uriBuilder.appendQueryParameter(key, value)
            }
            url = uriBuilder.build().toString()
        }
        // Either alias turns the flag on. Android reads a value as false only when it is "false"
        // or "0", ignoring case, and uses the default when the key is missing.
        val hideStatusBar = uri.getBooleanQueryParameter("hideStatusBar", false)
                || uri.getBooleanQueryParameter("immerseStatusBar", false)
        val hideTitleBar = uri.getBooleanQueryParameter("hideNavigation", false)
                || uri.getBooleanQueryParameter("hideTitleBar", false)
        val autoHideLoading = uri.getBooleanQueryParameter("autoHideLoading", true)
        val ensureLogin = uri.getBooleanQueryParameter("ensureLogin", false)
        val hiddenLoading = uri.getBooleanQueryParameter("hiddenLoading", false)
        val disableAutoLockScreen = uri.getBooleanQueryParameter("disableAutoLockScreen", false)
        val loginTitle = uri.getQueryParameter("loginTitle") ?: ""
        if (ensureLogin && !CoreDelegateHelper.userManager.isLogin()) {
            // The cast requires an ActivityRouterContext. The original uri and the login title are
            // passed along to the login call.
            CoreDelegateHelper.userManager.toLogin(
                (routerContext as ActivityRouterContext).activity,
                mapOf("loginTitle" to loginTitle),
                uri.toString()
            )
            return true
        }
        CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
            routerContext,
            title,
            url,
            OdinProductConfig(),
            hideTitleBar,
            hideStatusBar,
            autoHideLoading,
            hiddenLoading = hiddenLoading,
            disableAutoLockScreen = disableAutoLockScreen
        )
        return true
    }
}
