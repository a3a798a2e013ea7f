/*
 * Adjusts a web view for the product that owns the page and for the product that hosts the SDK.
 * initSdkWebView chooses one of two near-identical setup routines from the config's product id,
 * and any other product id gets no setup. Each routine builds a WebAppConfig through
 * WebAppConfigFactory and rewrites the user agent so the host app's token becomes this product's
 * name/version pair. Under the LEO host it also strips two host JavaScript interfaces and wraps
 * the web view client. It then registers web APIs through the config.
 */
package com.cytavel.android.solar.next.webapp.config

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.webapp.config.client.OdinWebViewClient
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.cytavel.android.solar.next.core.utils.LEO_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object OdinWebViewConfigInitHelper {
    fun initSdkWebView(webView: BaseWebApp, config: ProductConfig) {
        // The match is on the page product's own id. The host product is checked separately inside
        // each routine.
        when (config.productId) {
            SOLAR_PRODUCT_ID -> initSolarWebView(webView, config)
            ODIN_PRODUCT_ID -> initOdinWebView(webView, config)
        }
    }

    private fun initOdinWebView(webView: BaseWebApp, config: ProductConfig) {
        val webAppConfig = WebAppConfigFactory.create(config)
        val appConfigDelegate = CoreDelegateHelper.appConfig
        // When the host is Odin itself, the user agent is left as the host set it.
        if (ODIN_PRODUCT_ID != appConfigDelegate.hostProductId) {
            webView.settings.apply {
                val appUa = String.format("%s/%s", webAppConfig.uaDelegate.getUaName(), webAppConfig.uaDelegate.getAppVersion())
                // Example: if the host is Solar and hostAppVersion is 3.1, the token is
                // "YuanSouTi/3.1". An unknown host gives a blank token and no rewrite.
                val hostUa = when (appConfigDelegate.hostProductId) {
                    SOLAR_PRODUCT_ID ->
                        "YuanSouTi/${appConfigDelegate.hostAppVersion}"

                    LEO_PRODUCT_ID ->
                        "YuanSouTiKouSuan/${appConfigDelegate.hostAppVersion}"

                    else -> ""
                }
                // Swap the host app's UA token for this app's one
                if (hostUa.isNotBlank()) {
                    // replace swaps every occurrence. If the UA doesn't contain the token, the
                    // string stays the same.
                    userAgentString = userAgentString.replace(hostUa, appUa)
                }
            }
        }
        // Only under the LEO host are the two interfaces removed. The current client is handed to
        // OdinWebViewClient, and that wrapper becomes the client.
        if (appConfigDelegate.hostProductId == LEO_PRODUCT_ID) {
            webView.apply {
                removeJavascriptInterface("RNJsBridge")
                removeJavascriptInterface("LeoWebView")
                webViewClient = OdinWebViewClient(webViewClient)
            }
        }
        // When the config has no webAppApiConfig, no APIs are registered.
        webAppConfig.webAppApiConfig?.registerWebAppApi(webView)
    }

    private fun initSolarWebView(webView: BaseWebApp, config: ProductConfig) {
        val liveWebAppConfig = WebAppConfigFactory.create(config)
        val appConfigDelegate = CoreDelegateHelper.appConfig
        if (ODIN_PRODUCT_ID != appConfigDelegate.hostProductId) {
            webView.settings.apply {
                val appUa = String.format(
                    "%s/%s", liveWebAppConfig.uaDelegate.getUaName(),
                    liveWebAppConfig.uaDelegate.getAppVersion()
                )
                // Unlike the Odin routine, only a LEO host yields a token here, so a Solar host
                // keeps its UA.
                val hostUa = when (appConfigDelegate.hostProductId) {
                    LEO_PRODUCT_ID ->
                        "YuanSouTiKouSuan/${appConfigDelegate.hostAppVersion}"

                    else -> ""
                }
                if (hostUa.isNotBlank()) {
                    userAgentString = userAgentString.replace(hostUa, appUa)
                }
            }
        }
        if (appConfigDelegate.hostProductId == LEO_PRODUCT_ID) {
            webView.apply {
                removeJavascriptInterface("RNJsBridge")
                removeJavascriptInterface("LeoWebView")
                webViewClient = OdinWebViewClient(webViewClient)
            }
        }
        liveWebAppConfig.webAppApiConfig?.registerWebAppApi(webView)
    }
}
