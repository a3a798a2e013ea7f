/*
 * Sets up the in-app web stack in a fixed order: it checks consent, picks X5 or the system
 * WebView, restricts X5 privacy access, starts X5 only with full consent, then initializes the
 * WebApp and the share kits. The WebView choice comes after the cookie manager probe because a
 * failure there changes the decision.
 */
package com.cytavel.android.odin.startup

import android.os.Build
import com.vallenix.android.solar.share.dingding.DingDingShareSdk
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.odin.utils.logic.OdinX5EnableFilter
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.config.WebAppConfigFactory
import com.cytavel.android.solar.next.webapp.share.initShareKit
import com.cytavel.android.solar.next.webapp.util.Abi64WebViewCompat
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsPrivacyAccess
import com.tencent.smtt.utils.TbsLog
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.webapp.WebApp
import com.bramenia.android.vgo.webapp.core.CookieManager
import com.bramenia.android.vgo.webapp.core.WebViewControl

fun setupWebApp(productConfig: OdinProductConfig) {
    // Continues only with both agreements accepted or with basic mode on; for example, user
    // agreement yes, child agreement no and basic mode off returns here with nothing set up.
    if (!DeviceInfoDataStore.hasUserAgreement || !DeviceInfoDataStore.hasChildAgreement) {
        if (!DeviceInfoDataStore.enableBasicMode) return
    }

    Abi64WebViewCompat.obliterate()
    if (CoreDelegateHelper.appConfig.isDebug) {
        TbsLog.setTbsLogClient(X5LoggerClient(CoreDelegateHelper.application.instance))
    }
    WebViewControl.init()
    // Set when creating the cookie manager throws; the exception is reported, not rethrown.
    var hasException = false
    try {
        CookieManager.getInstance()
    } catch (e: Exception) {
        hasException = true
        CrashReportManager.post(e)
    }
    // X5 stays allowed if it is forced, if the cookie probe failed, or if the filter approves this
    // SDK level and model; otherwise the system WebView is forced.
    if (OdinDataStore.forceUseX5WebView) {
        WebViewControl.unForceSystemWebView()
    } else if (hasException) {
        WebViewControl.unForceSystemWebView()
    } else if (OdinX5EnableFilter.shouldOpenX5Core(Build.VERSION.SDK_INT.toString(), Build.MODEL)) {
        WebViewControl.unForceSystemWebView()
    } else {
        WebViewControl.forceSystemWebView()
    }
    TbsPrivacyAccess.rmPrivacyItemIfNeeded(CoreDelegateHelper.application.instance)
    TbsPrivacyAccess.disableSensitiveApi()
    // X5内核只在两个协议都已同意后初始化
    if (DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement) {
        // The listener is registered first so it is in place before the X5 environment starts.
        QbSdk.setTbsListener(TbsListenerImpl())
        QbSdk.initX5Environment(
            CoreDelegateHelper.application.instance,
            PreInitCallbackImpl()
        )
    }
    QbSdk.setDownloadWithoutWifi(true)
    WebApp.init(WebAppConfigFactory.create(productConfig))
    //此处分享参数配置写入
    initShareKit(CoreDelegateHelper.application.instance)

    DingDingShareSdk.init(DingDingShareConfigImpl())
}
