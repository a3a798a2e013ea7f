/*
 * Initializes the web-app stack for a product. initWebApp runs its steps in a fixed order: WebView
 * compatibility, X5 debug logging, WebViewControl setup, the X5 core environment, WebApp config
 * and share kits. The X5 environment and its callbacks, which log download, install and init
 * events as frog events, are set up only after the user has agreed to the user agreement. DingDing
 * share settings are read through getters.
 */
package com.cytavel.android.solar.next.webapp

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.dingding.DingDingShareConfig
import com.vallenix.android.solar.share.dingding.DingDingShareSdk
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.webapp.config.WebAppConfigFactory
import com.cytavel.android.solar.next.webapp.share.initShareKit
import com.cytavel.android.solar.next.webapp.util.Abi64WebViewCompat
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.utils.TbsLog
import com.tencent.smtt.utils.TbsLogClient
import com.bramenia.android.vgo.webapp.WebApp
import com.bramenia.android.vgo.webapp.core.WebViewControl
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

private fun handleX5Environment(productConfig: ProductConfig) {
    // Without agreement, no TBS listener is set and initX5Environment is never called.
    if (!CoreDelegateHelper.getUserManager().hasUserAgreement()) {
        return
    }

    // The listener is registered before the environment init starts.
    QbSdk.setTbsListener(object : TbsListener {
        // Each callback object creates its own logger when it is built, always for
        // SOLAR_PRODUCT_ID.
        val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)

        override fun onDownloadFinish(stateCode: Int) {
            logger
                .extra("stateCode", stateCode.toString())
                .log("/debug/tbs/onDownloadFinish")
        }

        override fun onInstallFinish(stateCode: Int) {
            logger
                .extra("stateCode", stateCode.toString())
                .log("/debug/tbs/onInstallFinish")
        }

        override fun onDownloadProgress(progress: Int) {
            logger
                .extra("progress", progress.toString())
                .log("/debug/tbs/onDownloadProgress")
        }

    })
    QbSdk.initX5Environment(
        CoreDelegateHelper.application.instance,
        object : QbSdk.PreInitCallback {
            val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)

            override fun onCoreInitFinished() {
                logger
                    .extra(
                        "loadHelp",
                        QbSdk.getX5CoreLoadHelp(CoreDelegateHelper.application.instance)
                    )
                    .log("/debug/tbs/onCoreInitFinished")
            }

            // Logs isX5 along with the same loadHelp value as onCoreInitFinished.
            override fun onViewInitFinished(isX5: Boolean) {
                logger
                    .extra("isX5", isX5.toString())
                    .extra(
                        "loadHelp",
                        QbSdk.getX5CoreLoadHelp(CoreDelegateHelper.application.instance)
                    )
                    .log("/debug/tbs/onViewInitFinished")
            }
        })
}

fun initWebApp(productConfig: ProductConfig) {
    // Runs before initX5Logger and the WebViewControl calls, since initWebApp keeps these steps in
    // this order.
    Abi64WebViewCompat.obliterate()
    initX5Logger()
    WebViewControl.init()
    WebViewControl.unForceSystemWebView()

    //允许在非wifi环境下下载
    QbSdk.setDownloadWithoutWifi(true)

    // Runs after the download-without-wifi flag is set and before WebApp.init receives the
    // product's config.
    handleX5Environment(productConfig)
    WebApp.init(WebAppConfigFactory.create(productConfig))
    initShareKit(CoreDelegateHelper.application.instance)

    DingDingShareSdk.init(object : DingDingShareConfig {
        // Getters read appConfig on every access rather than copying it once at init.
        override val appId: String
            get() = CoreDelegateHelper.appConfig.dingDingAppId

        override val thumbResId: Int?
            get() = CoreDelegateHelper.appConfig.logoResId
    })
}

/**
 * Routes TBS log output into L only in debug builds. A null tag arrives as the text "null",
 * because Kotlin's toString on a null value returns that.
 */
private fun initX5Logger() {
    if (CoreDelegateHelper.appConfig.isDebug) {
        TbsLog.setTbsLogClient(object : TbsLogClient(CoreDelegateHelper.application.instance) {
            override fun i(tag: String?, message: String?) {
                L.debug(tag.toString(), message)
            }

            override fun e(tag: String?, message: String?) {
                L.error(tag.toString(), message)
            }
        })
    }
}
