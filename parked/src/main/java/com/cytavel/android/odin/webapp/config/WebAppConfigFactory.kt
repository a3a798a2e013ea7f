/*
 * Builds a WebAppConfig by wrapping the host app's shared services in the delegate interfaces the
 * web-app layer asks for. Most delegates are anonymous objects that forward each call to
 * CoreDelegateHelper, Router or CookieUtils; the rest are new instances of concrete classes. Every
 * call to create makes a fresh set of delegates. The forwarding delegates keep no fields and read
 * CoreDelegateHelper only when invoked, so values such as the version name are fetched when the
 * web app asks, not when the config is built.
 */
package com.cytavel.android.odin.webapp.config

import android.app.Activity
import android.content.Context

import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppApiFactory
import com.cytavel.android.odin.webapp.bridge.WebAppCommandManager
import com.cytavel.android.odin.webapp.config.client.OdinWebViewClientDelegate
import com.cytavel.android.odin.webapp.share.ShareDelegateImpl
import com.cytavel.android.odin.webapp.util.CookieUtils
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

/**
 * 工厂类快速创建WebAppConfig
 */
object WebAppConfigFactory {
    fun create(): WebAppConfig {
        val uaDelegate = object : WebAppUaDelegate {
            override fun getAppVersion(): String {
                return CoreDelegateHelper.appConfig.getVersionName()
            }

            // The device check uses the application instance rather than any activity context. On
            // a pad the pinyin name gets a "pad " prefix with one space, so a name "abc" becomes
            // "pad abc"; elsewhere it is "abc" unchanged.
            override fun getUaName(): String {
                return if (CoreDelegateHelper.deviceConfig.isPad(CoreDelegateHelper.odinApplication.instance)) {
                    "pad ${CoreDelegateHelper.appConfig.getAppPinYinName()}"
                } else {
                    CoreDelegateHelper.appConfig.getAppPinYinName()
                }
            }
        }
        val cookieDelegate = object : WebAppCookieDelegate {
            override fun syncCookieToWebView() {
                CookieUtils.syncCookieToWebView()
            }
        }
        val routerDelegate = object : WebAppRouterDelegate {
            // The whole list of candidate URLs goes to Router in one call. The Boolean that Router
            // returns is passed back unchanged, here and in route.
            override fun routable(urls: List<String>): Boolean {
                return Router.canRouteAny(urls)
            }

            override fun route(activity: Activity, urls: List<String>): Boolean {
                return Router.routeAny(activity, urls)
            }
        }
        val userDelegate = WebAppUserDelegateImpl()

        val shareDelegate = ShareDelegateImpl()

        val webViewRequestDelegate = object : WebAppWebViewRequestDelegate{
            // Returns null for every request, so this delegate never supplies a response of its
            // own.
            override fun shouldInterceptRequest(iWebApp: IWebApp, request: WebResourceRequest): WebResourceResponse? {
                return null
            }
        }

        val appConfigDelegate = object : WebAppAppConfigDelegate{
            override fun isNotOnline(): Boolean {
                return CoreDelegateHelper.appConfig.isNotOnline()
            }

        }

        val frogLoggerDelegate = object : WebAppFrogLoggerDelegate {
            override fun createFrogLogger(): IFrogLogger {
                return FrogLoggerAdapter()
            }
        }

        val webViewStateDelegateFactoryDelegate = object : WebAppWebViewStateDelegateFactoryDelegate {
            // The type argument is ignored, and null is accepted. Every call returns a new
            // OdinWebAppWebViewStateDelegateFactory whatever type is asked for.
            override fun getWebViewStateDelegateFactory(type: String?): WebAppWebViewStateDelegateFactory {
                return OdinWebAppWebViewStateDelegateFactory()
            }
        }


        val apiConfig = object : WebAppApiConfig {
            // The base API is registered first and the common API second. Each one is built with a
            // freshly created config from its own config factory. WebAppCommandManager is built
            // for this web app only after both registrations.
            override fun registerWebAppApi(webApp: IWebApp) {
                webApp.register(
                    WebAppApiFactory.createWebAppApi(
                        webApp,
                        BaseWebApiConfigFactory.create()
                    )
                )
                webApp.register(
                    WebAppApiFactory.createCommonWebAppApi(
                        webApp,
                        CommonWebApiConfigFactory.create()
                    )
                )
                WebAppCommandManager.with(webApp).build()
            }
        }

        val toastDelegate = object : WebAppToastDelegate {
            // The context is used only to turn the resource id into text. Both overloads end in
            // the same uiUtils.toast call, and the string overload ignores its context.
            override fun toast(context: Context, resId: Int) {
                CoreDelegateHelper.uiUtils.toast(context.getString(resId))
            }

            override fun toast(context: Context, text: String) {
                CoreDelegateHelper.uiUtils.toast(text)
            }
        }

        val webSettingsConfig = OdinWebSettingsConfig()

        val webViewClientDelegate = OdinWebViewClientDelegate()

        // Arguments are passed by position, so their order follows WebAppConfig's constructor
        // rather than the order the locals were declared in. For example, apiConfig comes after
        // webSettingsConfig here, although it is declared before toastDelegate.
        return WebAppConfig(uaDelegate, cookieDelegate, routerDelegate, userDelegate, shareDelegate, webViewRequestDelegate, appConfigDelegate, frogLoggerDelegate, webViewStateDelegateFactoryDelegate, toastDelegate, webSettingsConfig, apiConfig, webViewClientDelegate)
    }
}
