/*
 * Assembles a WebAppConfig for one product from delegates that mostly forward to
 * CoreDelegateHelper, Router, CookieUtils and adapter classes. Each call to create builds a fresh
 * config whose anonymous delegates capture the given ProductConfig, so its version, pinyin name
 * and product id feed the user agent, cookies, logging and command setup. Device mode and host
 * online state are read from CoreDelegateHelper each time a delegate method runs, not when create
 * is called. OdinWebViewConfigInitHelper takes the UA parts from this config and then calls
 * registerWebAppApi.
 */
package com.cytavel.android.solar.next.webapp.config

import android.app.Activity
import android.content.Context
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.webapp.bridge.WebAppApiFactory
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommandManager
import com.cytavel.android.solar.next.webapp.config.client.OdinWebViewClientDelegate
import com.cytavel.android.solar.next.webapp.share.ShareDelegateImpl
import com.cytavel.android.solar.next.webapp.util.CookieUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.bramenia.android.vgo.webapp.WebAppAppConfigDelegate
import com.bramenia.android.vgo.webapp.WebAppApiConfig
import com.bramenia.android.vgo.webapp.WebAppConfig
import com.bramenia.android.vgo.webapp.WebAppCookieDelegate
import com.bramenia.android.vgo.webapp.WebAppFrogLoggerDelegate
import com.bramenia.android.vgo.webapp.WebAppRouterDelegate
import com.bramenia.android.vgo.webapp.WebAppToastDelegate
import com.bramenia.android.vgo.webapp.WebAppUaDelegate
import com.bramenia.android.vgo.webapp.WebAppWebViewRequestDelegate
import com.bramenia.android.vgo.webapp.WebAppWebViewStateDelegateFactory
import com.bramenia.android.vgo.webapp.WebAppWebViewStateDelegateFactoryDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object WebAppConfigFactory {
    fun create(config: ProductConfig): WebAppConfig {
        return WebAppConfig(
            uaDelegate = object : WebAppUaDelegate {
                override fun getAppVersion(): String {
                    // Supplies the version half of the name/version UA token.
                    return config.versionName
                }

                override fun getUaName(): String {
                    val deviceConfig = CoreDelegateHelper.deviceConfig
                    // Order matters because easygo mode wins over pad. With appPinYinName "abc",
                    // easygo gives "easygo abc", pad only gives "pad abc", and neither gives
                    // "abc".
                    return when {
                        deviceConfig.hasEasyGoModeOpened() -> "easygo ${config.appPinYinName}"
                        deviceConfig.isPad(CoreDelegateHelper.application.instance) -> "pad ${config.appPinYinName}"
                        else -> config.appPinYinName
                    }
                }
            },
            cookieDelegate = object : WebAppCookieDelegate {
                override fun syncCookieToWebView() {
                    // Cookies are synced for the captured product config, not for the host.
                    CookieUtils.syncCookieToWebView(config)
                }
            },
            routerDelegate = object : WebAppRouterDelegate {
                override fun routable(urls: List<String>): Boolean {
                    // The URL list is forwarded to Router as it is, and both route methods return
                    // Router's result.
                    return Router.canRouteAny(urls)
                }

                override fun route(activity: Activity, urls: List<String>): Boolean {
                    return Router.routeAny(activity, urls)
                }
            },
            userDelegate = WebAppUserDelegateImpl(),
            shareDelegate = ShareDelegateImpl(),
            webViewRequestDelegate = object : WebAppWebViewRequestDelegate {
                override fun shouldInterceptRequest(
                    iWebApp: IWebApp,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    // Returning null lets each request load normally, so this delegate intercepts
                    // nothing.
                    return null
                }
            },
            appConfigDelegate = object : WebAppAppConfigDelegate {
                override fun isNotOnline(): Boolean {
                    // Reads the host's online flag on every call.
                    return CoreDelegateHelper.appConfig.isNotHostOnline
                }
            },
            frogLoggerDelegate = object : WebAppFrogLoggerDelegate {
                override fun createFrogLogger(): IFrogLogger {
                    // Each call creates a new adapter bound to this product's config.
                    return FrogLoggerAdapter(config)
                }
            },
            webViewStateDelegateFactoryDelegate = object :
                WebAppWebViewStateDelegateFactoryDelegate {
                override fun getWebViewStateDelegateFactory(type: String?): WebAppWebViewStateDelegateFactory {
                    // The type argument is ignored, and each call returns a new
                    // OdinWebAppWebViewStateDelegateFactory.
                    return OdinWebAppWebViewStateDelegateFactory()
                }
            },
            toastDelegate = object : WebAppToastDelegate {
                override fun toast(context: Context, resId: Int) {
                    // The resource id is resolved through the given context, and the toast then
                    // goes through uiUtils like the text overload.
                    CoreDelegateHelper.uiUtils.toast(context.getString(resId))
                }

                override fun toast(context: Context, text: String) {
                    // The context is not used, and the text goes straight to uiUtils.
                    CoreDelegateHelper.uiUtils.toast(text)
                }
            },
            webSettingsConfig = OdinWebSettingsConfig(),
            webAppApiConfig = object : WebAppApiConfig {
                override fun registerWebAppApi(webApp: IWebApp) {
                    // Under a Solar host, the base and common web APIs are skipped, but command
                    // setup below still runs for every host.
                    if (CoreDelegateHelper.appConfig.hostProductId != SOLAR_PRODUCT_ID) {
                        // The base API config is built from this product's config. The common API
                        // config on the next line takes no arguments.
                        webApp.register(WebAppApiFactory.createWebAppApi(webApp, BaseWebApiConfigFactory.create(config)))
                        webApp.register(WebAppApiFactory.createCommonWebAppApi(webApp, CommonWebApiConfigFactory.create()))
                    }
                    // The command set is chosen by this config's own product id, not by the host's
                    // product id.
                    WebAppCommandManager.with(webApp).build(config.productId)
                }
            },
            webViewClientDelegate = OdinWebViewClientDelegate()
        )
    }
}
