/*
 * Holds the delegates and optional configs that a web app component is built from, as read-only
 * values fixed at construction. Nine delegates must be supplied. The toast and WebView client
 * delegates fall back to default implementations, and the settings config, API config and reporter
 * may be null. toBuilder copies every value into a Builder, so a caller can replace some of them
 * and call build to get a new config while this one stays unchanged.
 */
package com.bramenia.android.vgo.webapp

class WebAppConfig(
    val uaDelegate: WebAppUaDelegate,
    val cookieDelegate: WebAppCookieDelegate,
    val routerDelegate: WebAppRouterDelegate,
    val userDelegate: WebAppUserDelegate,
    val shareDelegate: WebAppShareDelegate,
    val webViewRequestDelegate: WebAppWebViewRequestDelegate,
    val appConfigDelegate: WebAppAppConfigDelegate,
    val frogLoggerDelegate: WebAppFrogLoggerDelegate,
    val webViewStateDelegateFactoryDelegate: WebAppWebViewStateDelegateFactoryDelegate,
    val toastDelegate: WebAppToastDelegate = DefaultToastDelegateIml(),
    val webSettingsConfig: WebSettingsConfig? = null,
    val webAppApiConfig: WebAppApiConfig? = null,
    val webViewClientDelegate: WebViewClientDelegate = DefaultWebViewClientDelegate(),
    val webViewReportDelegate: WebViewReporterDelegate? = null
) {

    /**
     * Sets all fourteen values, so calling build() straight after toBuilder() gives a config that
     * holds the same instances as this one. It also fills every lateinit field, which build()
     * requires.
     */
    fun toBuilder(): Builder {
        return Builder().setUaDelegate(uaDelegate)
            .setCookieDelegate(cookieDelegate)
            .setRouterDelegate(routerDelegate)
            .setUserDelegate(userDelegate)
            .setShareDelegate(shareDelegate)
            .setWebViewRequestDelegate(webViewRequestDelegate)
            .setAppConfigDelegate(appConfigDelegate)
            .setFrogLoggerDelegate(frogLoggerDelegate)
            .setWebViewStateDelegateFactoryDelegate(webViewStateDelegateFactoryDelegate)
            .setToastDelegate(toastDelegate)
            .setWebSettingsConfig(webSettingsConfig)
            .setWebAppApiConfig(webAppApiConfig)
            .setWebViewClientDelegate(webViewClientDelegate)
            .setWebViewReporterDelegate(webViewReportDelegate)
    }

    /**
     * Because Builder is an inner class, it can only be created through an existing WebAppConfig
     * instance, which is how toBuilder creates it. Apart from that, the outer instance is never
     * read.
     */
    inner class Builder {
        /**
         * The ten lateinit fields have no default. Each one must be set before build(), or reading
         * it throws UninitializedPropertyAccessException.
         */
        private lateinit var uaDelegate: WebAppUaDelegate
        private lateinit var cookieDelegate: WebAppCookieDelegate
        private lateinit var routerDelegate: WebAppRouterDelegate
        private lateinit var userDelegate: WebAppUserDelegate
        private lateinit var shareDelegate: WebAppShareDelegate
        private lateinit var webViewRequestDelegate: WebAppWebViewRequestDelegate
        private lateinit var appConfigDelegate: WebAppAppConfigDelegate
        private lateinit var frogLoggerDelegate: WebAppFrogLoggerDelegate
        private lateinit var webViewStateDelegateFactoryDelegate: WebAppWebViewStateDelegateFactoryDelegate
        /**
         * The constructor parameter defaults to DefaultToastDelegateIml, but this field has no
         * default, so it must be set explicitly.
         */
        private lateinit var toastDelegate: WebAppToastDelegate
        private var webSettingsConfig: WebSettingsConfig? = null
        private var webAppApiConfig: WebAppApiConfig? = null
        /**
         * Starts as a new DefaultWebViewClientDelegate, which matches the constructor default.
         * toBuilder overwrites it with the source config's delegate.
         */
        private var webViewClientDelegate: WebViewClientDelegate = DefaultWebViewClientDelegate()
        private var webViewReportDelegate: WebViewReporterDelegate? = null

        /**
         * Makes a new WebAppConfig on every call and keeps the builder's own state. The same
         * builder can therefore be changed and built again without affecting configs it built
         * earlier.
         */
        fun build(): WebAppConfig {
            return WebAppConfig(
                uaDelegate,
                cookieDelegate,
                routerDelegate,
                userDelegate,
                shareDelegate,
                webViewRequestDelegate,
                appConfigDelegate,
                frogLoggerDelegate,
                webViewStateDelegateFactoryDelegate,
                toastDelegate,
                webSettingsConfig,
                webAppApiConfig,
                webViewClientDelegate,
                webViewReportDelegate
            )
        }

        /**
         * Each setter stores its argument and returns this same Builder, so calls can be chained
         * the way toBuilder chains them.
         */
        fun setUaDelegate(uaDelegate: WebAppUaDelegate): Builder {
            this.uaDelegate = uaDelegate
            return this
        }

        fun setCookieDelegate(cookieDelegate: WebAppCookieDelegate): Builder {
            this.cookieDelegate = cookieDelegate
            return this
        }

        fun setRouterDelegate(routerDelegate: WebAppRouterDelegate): Builder {
            this.routerDelegate = routerDelegate
            return this
        }

        fun setUserDelegate(userDelegate: WebAppUserDelegate): Builder {
            this.userDelegate = userDelegate
            return this
        }

        fun setShareDelegate(shareDelegate: WebAppShareDelegate): Builder {
            this.shareDelegate = shareDelegate
            return this
        }

        fun setWebViewRequestDelegate(webViewRequestDelegate: WebAppWebViewRequestDelegate): Builder {
            this.webViewRequestDelegate = webViewRequestDelegate
            return this
        }

        fun setAppConfigDelegate(appConfigDelegate: WebAppAppConfigDelegate): Builder {
            this.appConfigDelegate = appConfigDelegate
            return this
        }

        fun setFrogLoggerDelegate(frogLoggerDelegate: WebAppFrogLoggerDelegate): Builder {
            this.frogLoggerDelegate = frogLoggerDelegate
            return this
        }

        fun setWebViewStateDelegateFactoryDelegate(
            webViewStateDelegateFactoryDelegate: WebAppWebViewStateDelegateFactoryDelegate
        ): Builder {
            this.webViewStateDelegateFactoryDelegate = webViewStateDelegateFactoryDelegate
            return this
        }

        fun setToastDelegate(toastDelegate: WebAppToastDelegate): Builder {
            this.toastDelegate = toastDelegate
            return this
        }

        /**
         * The nullable setters accept null to clear a value, and build passes that null straight
         * into the config.
         */
        fun setWebSettingsConfig(webSettingsConfig: WebSettingsConfig?): Builder {
            this.webSettingsConfig = webSettingsConfig
            return this
        }

        fun setWebAppApiConfig(webAppApiConfig: WebAppApiConfig?): Builder {
            this.webAppApiConfig = webAppApiConfig
            return this
        }

        fun setWebViewClientDelegate(webViewClientDelegate: WebViewClientDelegate): Builder {
            this.webViewClientDelegate = webViewClientDelegate
            return this
        }

        fun setWebViewReporterDelegate(webViewReportDelegate: WebViewReporterDelegate?): Builder {
            this.webViewReportDelegate = webViewReportDelegate
            return this
        }
    }
}
