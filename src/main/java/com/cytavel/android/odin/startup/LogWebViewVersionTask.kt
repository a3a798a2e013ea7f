/*
 * Finds the WebView package version and uses it to decide whether X5 is forced through
 * OdinDataStore.forceUseX5WebView. The version, TBS version and TBS-enabled flag are then saved as
 * text in DeviceInfoDataStore and sent as a debug event. A CookieManager probe tells "UNKNOWN"
 * apart from "NO" when no package info is found.
 */
package com.cytavel.android.odin.startup

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.os.Build
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.webapp.core.CookieManager

class LogWebViewVersionTask : IDelayInitTask {
    @SuppressLint("PrivateApi")
    override fun run() {
        // Stays null unless one of the two lookups succeeds. A reflection failure is only logged.
        var webViewPackageInfo: PackageInfo? = null
        // From API 26 the imported SDK WebView class is queried. Earlier versions fall back to
        // reflection on the framework's WebViewFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webViewPackageInfo = WebView.getCurrentWebViewPackage()
        } else {
            try {
                val clazz = Class.forName("android.webkit.WebViewFactory")
                val method = clazz.getMethod("getLoadedPackageInfo")
                // The target method is static, hence invoke(null). A null result fails the
                // non-null cast, lands in the catch and leaves the value null.
                webViewPackageInfo = method.invoke(null) as PackageInfo
            } catch (e: Exception) {
                L.logException("WebViewVersionLogger", e)
            }
        }

        var cookieManagerInitResult = true
        try {
            // Used as a probe: an exception is reported to CrashReportManager and only changes the
            // fallback label below.
            CookieManager.getInstance()
        } catch (e: Exception) {
            CrashReportManager.post(e)
            cookieManagerInitResult = false
        }

        // Package info wins even when the probe failed. With no package info, a failed probe gives
        // "UNKNOWN" and a successful one gives "NO".
        val systemWebViewVersion = when {
            webViewPackageInfo != null -> webViewPackageInfo.versionName
            !cookieManagerInitResult -> "UNKNOWN"
            else -> "NO"
        }

        // Only exact matches set the flag, so "UNKNOWN", a null versionName and any real version
        // string all leave it false.
        OdinDataStore.forceUseX5WebView = systemWebViewVersion in listOf(
            "Developer Build",
            "NO"
        )

        val tbsVersion = QbSdk.getTbsVersion(OdinApplication.instance)
        // tbsEnabled is true unless the SDK reports that the system WebView is forced from
        // outside.
        val tbsEnabled = QbSdk.getIsSysWebViewForcedByOuter().not()

        val versionInfo = mapOf(
            "webViewVersion" to systemWebViewVersion,
            "tbsVersion" to tbsVersion,
            "tbsEnabled" to tbsEnabled
        )
        // Stored as the map's toString form, for example {webViewVersion=NO, tbsVersion=0,
        // tbsEnabled=true}.
        DeviceInfoDataStore.webViewVersionData = "$versionInfo"
        CoreDelegateHelper.getFrogDelegate().createFrogLogger(51000002)
            .extra("webViewVersion", systemWebViewVersion)
            .extra("tbsVersion", tbsVersion.toString())
            .extra("tbsEnabled", tbsEnabled.toString())
            .log("/debug/odin/webViewVersion")
    }
}
