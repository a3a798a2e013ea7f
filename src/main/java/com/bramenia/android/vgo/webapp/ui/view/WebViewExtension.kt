/*
 * Provides WebView helpers. isNumber checks for an all-digit string, callback runs a script in the
 * page, and defaultConfig applies storage, script, text, user-agent, scale, scroll-bar and
 * long-press settings. defaultConfig then installs a WebViewClient that reports load progress to
 * an optional WebAppLoadListener. Setting online to false turns on web contents debugging and lets
 * SSL errors proceed.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.view.View

import androidx.annotation.MainThread

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener
import com.zensazo.android.common.util.StringUtils

/**
 * Matches the whole string: "2201" is true, while "A1", an empty string and null are false.
 */
private fun isNumber(text: String?): Boolean {
    return text?.matches("\\d+".toRegex()) == true
}

/**
 * Does nothing on a null receiver; the script's result is discarded because no result callback is
 * given.
 */
@MainThread
fun WebView?.callback(callbackStr: String) {
    this?.evaluateJavascript(callbackStr, null)
}

/**
 * appName and appVersionName are appended to the existing user agent as "<current> name/version".
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.defaultConfig(
    appName: String,
    appVersionName: String,
    online: Boolean = true,
    webAppLoadDelegate: WebAppLoadListener? = null
) {
    val settings = this.settings
    settings.setAppCacheEnabled(true)
    settings.setAppCachePath(context.cacheDir.absolutePath)
    settings.setDatabaseEnabled(true)
    // 启用javascript
    settings.javaScriptEnabled = true
    // 设置自动开启当前标签页(target="_blank").
    settings.javaScriptCanOpenWindowsAutomatically = true

    // 防止手机字体影响页面效果，强制设置文字大小为统一标准
    settings.textZoom = 100
    // 设置userAgent
    settings.userAgentString = String.format("%s %s/%s", settings.userAgentString, appName, appVersionName)

    // 小米机型且型号为纯数字时，将initialScale按density等比例换算
    if (!StringUtils.isEmpty(Build.BRAND) && Build.BRAND.lowercase().startsWith("xiaomi")) {
        if (!StringUtils.isEmpty(Build.MODEL) && isNumber(Build.MODEL)) {
            // A density of 2.75 gives an initial scale of 275 percent.
            setInitialScale((100 * context.resources.displayMetrics.density).toInt())
        }
    }

    // 去除界面中的滚动条
    setVerticalScrollBarEnabled(false)
    setHorizontalScrollBarEnabled(false)
    scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    // Together with the listener below, which returns true, long presses are consumed.
    isLongClickable = false
    // 拦截长按
    setOnLongClickListener { true }

    if (!online) {
        WebView.setWebContentsDebuggingEnabled(true)
    }

    // 设置webViewClient，回调页面加载状态
    webViewClient = object : WebViewClient() {
        // Reset when a page starts and set by any error except the one that returns early.
        // onPageFinished therefore reports success only for an error-free load, while onLoadFinish
        // is reported either way.
        private var isPageLoadError = false
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isPageLoadError) {
                webAppLoadDelegate?.onLoadSuccess()
            }
            webAppLoadDelegate?.onLoadFinish()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            isPageLoadError = false
            webAppLoadDelegate?.onLoadStart()
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (errorCode == -10) {
                // 不支持的scheme，不视为加载失败
                return
            }
            isPageLoadError = true
            webAppLoadDelegate?.onLoadFail(errorCode)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (!online) {
                // 非线上环境不报错
                handler?.proceed()
            } else {
                // When online, the superclass decides how the error is handled.
                super.onReceivedSslError(view, handler, error)
            }
        }

    }
}
