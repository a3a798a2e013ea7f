/*
 * Tracks page loads per WebView, keyed by the view's hashCode as a string, and reports their
 * timing to a lazily created monitor. onPageStarted stores a start time, and onWebPageFinished or
 * onReceivedError removes it and reports the elapsed time, so each pending start is reported at
 * most once. onWebPageFinished also counts finishes per view and starts the white-screen check,
 * but only while a start time is still pending.
 */
package com.cytavel.android.solar.next.webapp.config.client

import android.graphics.Bitmap
import com.cytavel.android.solar.next.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.solar.next.webapp.monitor.getPassedMillisecondTime
import com.cytavel.android.solar.next.webapp.monitor.getUrlPath
import com.tencent.smtt.sdk.WebView

internal object OdinWebViewLoadStatusManager {

    private val monitor by lazy {
        WebViewMonitorKLog()
    }

    private val webViewStatusMap = mutableMapOf<String, Long>()

    private val webViewLoadTimesMap = mutableMapOf<String, Int>()

    /**
     * Read as the per-view reload count included in each success report, defaulting to 0.
     */
    val webViewReloadStatusMap = mutableMapOf<String, Int>()

    // 获取当前页面的加载完成次数
    fun getPageLoadTimes(view: WebView?) = webViewLoadTimesMap[view?.hashCode()?.toString() ?: "0"] ?: 0

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        view?.hashCode()?.toString()?.let {
            webViewStatusMap[it] = System.currentTimeMillis()
            monitor.monitorOnLoadStart(getUrlPath(url))
        }
    }

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        view?.hashCode()?.toString()?.let {
            // An error with no pending start is reported with a timestamp of 0.
            val timeStamp = webViewStatusMap.remove(it) ?: 0L
            monitor.monitorOnLoadFailed(
                getPassedMillisecondTime(timeStamp),
                getUrlPath(failingUrl),
                errorCode.toString(),
                description.orEmpty()
            )
        }
    }

    fun onWebPageFinished(view: WebView?, url: String?) {
        view?.hashCode()?.toString()?.let {
            // The finish count rises even when no start is pending, such as a finish that follows
            // an error on the same view.
            webViewLoadTimesMap[it] = (webViewLoadTimesMap[it] ?: 0) + 1
            webViewStatusMap.remove(it)?.let { timeStamp ->
                monitor.monitorOnLoadSuccess(
                    getPassedMillisecondTime(timeStamp),
                    getUrlPath(url),
                    webViewReloadStatusMap[it] ?: 0
                )
                WhiteScreenCheckManager.startWhiteScreenCheck(view, url)
            }
        }
    }
}
