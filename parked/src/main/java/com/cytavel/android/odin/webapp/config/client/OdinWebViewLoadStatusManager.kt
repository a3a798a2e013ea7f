/*
 * Measures each WebView page load and then probes whether the loaded page rendered blank.
 * OdinWebViewLoadStatusManager records a start time per view when a page starts. The first error
 * or finish after that start reports elapsed time and clears the entry, so each start yields at
 * most one outcome. A finish also launches startCheckBlank, which reads the page DOM, waits,
 * reports, and then runs two JavaScript blank checks when the view sits in an Activity.
 */
package com.cytavel.android.odin.webapp.config.client

import android.graphics.Bitmap
import com.cytavel.android.odin.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.odin.webapp.monitor.getPassedMillisecondTime
import com.cytavel.android.odin.webapp.monitor.getUrlPath
import com.tencent.smtt.sdk.WebView
import android.app.Activity
import com.cytavel.android.odin.webapp.monitor.checkBlank
import com.cytavel.android.odin.webapp.monitor.checkBlankLocal
import com.cytavel.android.odin.webapp.monitor.getPageDocument
import com.cytavel.android.odin.webapp.monitor.logJsCheckBlankData
import com.cytavel.android.odin.webapp.monitor.logLocalJsCheckBlankData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object OdinWebViewLoadStatusManager {
    /**
     * One lazily created monitor is shared by every callback of this object.
     */
    private val monitor by lazy { WebViewMonitorKLog() }
    // Page load start time per WebView, keyed by the view's hash code.
    private val webViewStatusMap = LinkedHashMap<String, Long>()
    /**
     * Reload count per view, keyed like the start-time map; a view with no entry counts as 0 on
     * finish.
     */
    private val webViewReloadStatusMap = LinkedHashMap<String, Int>()
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (view == null) return
        // A second start before any finish overwrites the earlier time, so timing restarts from
        // the latest navigation.
        webViewStatusMap[view.hashCode().toString()] = System.currentTimeMillis()
        monitor.monitorOnLoadStart(getUrlPath(url))
    }

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (view == null) return
        // Only a load whose start was recorded is reported; callbacks for views never seen by
        // onPageStarted are ignored.
        if (webViewStatusMap.containsKey(view.hashCode().toString())) {
            val startTime = webViewStatusMap[view.hashCode().toString()] ?: 0L
            monitor.monitorOnLoadFailed(getPassedMillisecondTime(startTime), getUrlPath(failingUrl), errorCode.toString())
            // Clearing the entry means a later onWebPageFinished for the same load finds no key,
            // so a failed load gets neither a success report nor a blank check.
            webViewStatusMap.remove(view.hashCode().toString())
        }
    }

    fun onWebPageFinished(view: WebView?, url: String?) {
        if (view == null) return
        if (webViewStatusMap.containsKey(view.hashCode().toString())) {
            val startTime = webViewStatusMap[view.hashCode().toString()] ?: 0L
            val reloadTime = webViewReloadStatusMap[view.hashCode().toString()] ?: 0
            monitor.monitorOnLoadSuccess(getPassedMillisecondTime(startTime), getUrlPath(url), reloadTime)
            webViewStatusMap.remove(view.hashCode().toString())
            // The blank check always starts here with trigger type "0" and the stored reload count
            // as its retry count.
            startCheckBlank(view, url, reloadTime, "0")
        }
    }

}

/**
 * Runs two timed probes on the main thread: a DOM read with a one-second window, then, for
 * Activity-hosted views, two JavaScript blank checks with another one-second window, logging each
 * stage.
 */
fun startCheckBlank(
    view: WebView,
    url: String?,
    retryCount: Int,
    checkType: String
) {
    // A fresh monitor and coroutine scope are made for every call, so checks for different pages
    // run independently and are not cancelled by this object.
    val webviewMonitorKLog = WebViewMonitorKLog()
    val mainScope = CoroutineScope(Dispatchers.Main)
    mainScope.launch {
        val urlPath = getUrlPath(url)
        webviewMonitorKLog.monitorWhiteScreenStart(urlPath, checkType)
        var pageDoc: String? = null
        //页面DOM检测
        getPageDocument(view) { document ->
            webviewMonitorKLog.monitorWhiteScreen(document, urlPath, checkType, retryCount)
            // Whatever document the callback delivers is kept so the report after the delay can
            // include it.
            pageDoc = document
        }
        // The report below only sees a document delivered within this second; a later callback
        // still logs monitorWhiteScreen but is missing from the success report.
        delay(1000)
        webviewMonitorKLog.monitorDetectWebViewWhiteSuccess(
            url = urlPath,
            retryCount = retryCount,
            hasSuccess = pageDoc != null,
            dom = pageDoc ?: "",
            triggerTag = checkType
        )

        //js空白检测
        if (view.context is Activity) {
            // The same start-time string is passed to every blank-check log call so their entries
            // can be matched.
            val startTime = System.currentTimeMillis().toString()
            webviewMonitorKLog.monitorWebViewCheckBlankStart(
                URL = urlPath,
                webViewId = checkType,
                startTime = startTime
            )
            var cloudTypeResult: String? = null
            var localTypeResult: String? = null
            // The remote check's result is stored for the end report and logged as soon as it
            // arrives.
            checkBlank(view) {
                cloudTypeResult = it
                logJsCheckBlankData(
                    url = urlPath,
                    resultData = it,
                    webViewId = checkType,
                    startTime = startTime,
                    kLog = webviewMonitorKLog
                )
            }
            // The local check runs alongside the remote one and feeds the second result slot.
            checkBlankLocal(view) {
                localTypeResult = it
                logLocalJsCheckBlankData(
                    url = urlPath,
                    resultData = it,
                    webViewId = checkType,
                    startTime = startTime,
                    kLog = webviewMonitorKLog
                )
            }
            // Either result still null after this wait is reported as null in the end record.
            delay(1000)
            webviewMonitorKLog.monitorWebViewCheckBlankEnd(
                URL = urlPath,
                webViewId = checkType,
                startTime = startTime,
                resultData = cloudTypeResult,
                resultDataLocal = localTypeResult,
            )
        }
    }
}
