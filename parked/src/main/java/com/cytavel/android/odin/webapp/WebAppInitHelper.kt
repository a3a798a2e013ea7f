/*
 * Sets up the web container at app start. initWebApp runs a fixed sequence: the Abi64WebViewCompat
 * step, TBS log routing in debug builds only, WebViewControl setup, and X5 kernel initialization.
 * It then initializes WebApp with its config, the share channels and the DingDingShareSdk config.
 * The X5 steps live in private helpers. handleX5Environment returns early until the user agreement
 * is accepted, so before that no TBS listener is set and initX5Environment is not called.
 */
package com.cytavel.android.odin.webapp

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.dingding.DingDingShareConfig
import com.vallenix.android.solar.share.dingding.DingDingShareSdk
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger
import com.cytavel.android.odin.webapp.config.WebAppConfigFactory
import com.cytavel.android.odin.webapp.share.initShareKit
import com.cytavel.android.odin.webapp.share.registerShareChannel
import com.cytavel.android.odin.webapp.util.Abi64WebViewCompat
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.utils.TbsLog
import com.tencent.smtt.utils.TbsLogClient
import com.bramenia.android.vgo.webapp.WebApp
import com.bramenia.android.vgo.webapp.core.WebViewControl

/**
 * X5 listener and kernel init run only after the user agreement has been accepted.
 */
private fun handleX5Environment() {
    // Without an accepted agreement, this call skips both the TBS listener and initX5Environment.
    if (!CoreDelegateHelper.userManager.hasUserAgreement()) {
        return
    }
    // The listener only logs download and install events under /debug/tbs paths, with the state
    // code or progress as an extra.
    QbSdk.setTbsListener(object : TbsListener {
        val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()
        override fun onDownloadFinish(stateCode: Int) {
            logger.extra("stateCode", stateCode.toString()).log("/debug/tbs/onDownloadFinish")
        }

        override fun onDownloadProgress(progress: Int) {
            logger.extra("progress", progress.toString()).log("/debug/tbs/onDownloadProgress")
        }

        override fun onInstallFinish(stateCode: Int) {
            logger.extra("stateCode", stateCode.toString()).log("/debug/tbs/onInstallFinish")
        }
    })
    // Both callbacks attach the QbSdk load-help text, and onViewInitFinished also records whether
    // the X5 core was used.
    QbSdk.initX5Environment(
        CoreDelegateHelper.odinApplication.instance,
        object : QbSdk.PreInitCallback {

            val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

            override fun onViewInitFinished(isX5Core: Boolean) {
                logger.extra("isX5", isX5Core.toString())
                    .extra("loadHelp", QbSdk.getX5CoreLoadHelp(CoreDelegateHelper.odinApplication.instance))
                    .log("/debug/tbs/onViewInitFinished")
            }

            override fun onCoreInitFinished() {
                logger.extra("loadHelp", QbSdk.getX5CoreLoadHelp(CoreDelegateHelper.odinApplication.instance))
                    .log("/debug/tbs/onCoreInitFinished")
            }

        })
}

fun initWebApp() {
    Abi64WebViewCompat.obliterate()
    // This runs before any QbSdk call below, so TBS log output from kernel setup already goes
    // through L. It does nothing outside debug builds.
    initX5Logger()
    WebViewControl.init()
    WebViewControl.unForceSystemWebView()
    // This lets the kernel download go ahead without Wi-Fi. It is set before handleX5Environment
    // starts initialization.
    QbSdk.setDownloadWithoutWifi(true)
    handleX5Environment()

    WebApp.init(WebAppConfigFactory.create())
    registerShareChannel()
    initShareKit(CoreDelegateHelper.odinApplication.instance)
    // Both getters read appConfig on each call instead of capturing values when init runs.
    DingDingShareSdk.init(object : DingDingShareConfig {
        override fun getAppId(): String {
            return CoreDelegateHelper.appConfig.getDingDingAppId()
        }

        override fun getThumbResId(): Int {
            return CoreDelegateHelper.appConfig.getLogoResId()
        }

    })
}


private fun initX5Logger() {
    if (!CoreDelegateHelper.appConfig.isDebug()) {
        return
    }
    TbsLog.setTbsLogClient(object : TbsLogClient(CoreDelegateHelper.odinApplication.instance) {
        override fun i(tag: String?, msg: String?) {
            // tag.toString() turns a null tag into the text "null".
            L.info(tag.toString(), msg)
        }

        override fun e(tag: String?, msg: String?) {
            L.error(tag.toString(), msg)
        }
    })
}
