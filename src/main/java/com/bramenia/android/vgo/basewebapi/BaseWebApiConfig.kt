/*
 * Bundles nine delegates into one immutable holder; every property is a val set once at
 * construction, and all but webPayDelegate must be passed in.
 */
package com.bramenia.android.vgo.basewebapi

import com.bramenia.android.vgo.basewebapi.webapi.WebAppPayDelegateImpl
import com.bramenia.android.vgo.webapp.WebAppFrogLoggerDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * The delegates the legacy "WebView" bridge works through; pay defaults to the built-in Alipay /
 * WeChat delegate.
 */
class BaseWebApiConfig(
    val routerDelegate: WebAppRouterDelegate,
    val userDelegate: WebAppUserDelegate,
    val appConfigDelegate: WebAppAppConfigDelegate,
    val frogLoggerDelegate: WebAppFrogLoggerDelegate,
    val shareDelegate: WebAppShareDelegate,
    val permissionRequestDelegate: WebAppPermissionRequestDelegate,
    val imageDelegate: WebAppImageDelegate,
    val toastDelegate: WebAppToastDelegate,
    val webPayDelegate: WebAppPayDelegateFactory = object : WebAppPayDelegateFactory {
        /**
         * Each create call builds a new WebAppPayDelegateImpl for the webApp it is given, so
         * separate calls never share one pay delegate.
         */
        override fun create(webApp: IWebApp): WebAppPayDelegate = WebAppPayDelegateImpl(webApp)
    }
)
