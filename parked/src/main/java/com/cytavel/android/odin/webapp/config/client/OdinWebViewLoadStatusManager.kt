package com.cytavel.android.odin.webapp.config.client

import android.graphics.Bitmap

import com.cytavel.android.odin.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.odin.webapp.monitor.getPassedMillisecondTime
import com.cytavel.android.odin.webapp.monitor.getUrlPath
import com.tencent.smtt.sdk.WebView

/**
 * Entries are keyed by the view's hash code as a string, so each start is reported at most once,
 * by whichever of finish or error comes first.
 */
object OdinWebViewLoadStatusManager {
    private val monitor by lazy { WebViewMonitorKLog() }
    // Page load start time per WebView, keyed by the view's hash code.
    private val webViewStatusMap = LinkedHashMap<String, Long>()
    private val webViewReloadStatusMap = LinkedHashMap<String, Int>()
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (view == null) return
        webViewStatusMap[view.hashCode().toString()] = System.currentTimeMillis()
        monitor.monitorOnLoadStart(getUrlPath(url))
    }

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (view == null) return
        // Only loads with a recorded start are reported, and removing the entry stops a later
        // finish or error from reporting again.
        if (webViewStatusMap.containsKey(view.hashCode().toString())) {
            val startTime = webViewStatusMap[view.hashCode().toString()] ?: 0L
            monitor.monitorOnLoadFailed(getPassedMillisecondTime(startTime), getUrlPath(failingUrl), errorCode.toString())
            webViewStatusMap.remove(view.hashCode().toString())
        }
    }

    fun onWebPageFinished(view: WebView?, url: String?) {
        if (view == null) return
        if (webViewStatusMap.containsKey(view.hashCode().toString())) {
            val startTime = webViewStatusMap[view.hashCode().toString()] ?: 0L
            // The reload count is 0 when none is stored for the view.
            val reloadTime = webViewReloadStatusMap[view.hashCode().toString()] ?: 0
            monitor.monitorOnLoadSuccess(getPassedMillisecondTime(startTime), getUrlPath(url), reloadTime)
            webViewStatusMap.remove(view.hashCode().toString())
            // Blank checking starts only after a reported successful load.
            startCheckBlank(view, url, reloadTime, "0")
        }
    }

}
