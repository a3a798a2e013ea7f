/*
 * Static wrapper over QbSdk and its WebView. init passes two boolean loader flags to
 * QbSdk.initTbsSettings. The force and unforce pair switches the engine to or from the system
 * WebView, and getIsSysWebViewForcedByOuter reads that state back. The other calls return the
 * SDK's values unchanged.
 */
package com.bramenia.android.vgo.webapp.core

import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import java.util.HashMap

object WebViewControl {

    fun init() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    fun forceSystemWebView() {
        QbSdk.forceSysWebView()
    }

    fun unForceSystemWebView() {
        QbSdk.unForceSysWebView()
    }

    @Deprecated("")
    fun isEnableSensitiveApi(): Boolean {
        return QbSdk.isEnableSensitiveApi()
    }

    @Deprecated("")
    fun disableSensitiveApi() {
        QbSdk.disableSensitiveApi()
    }

    fun getCrashExtraMessage(context: Context): String {
        return WebView.getCrashExtraMessage(context)
    }

    fun getIsSysWebViewForcedByOuter(): Boolean {
        return QbSdk.getIsSysWebViewForcedByOuter()
    }
}
