/*
 * Detects a blank WebView page and retries it. startCheckBlank waits two seconds, skips finishing
 * or destroyed activities, then passes the page document to handleWebViewWhiteScreen. That
 * function reloads the page while retryCount is below 3 (0, 1, 2) and reports ERROR_TOO_MANY_RETRY
 * from 3 on. Retry counts are stored in OdinWebViewLoadStatusManager.webViewReloadStatusMap, keyed
 * by the view's hash code.
 */
@file:JvmName("OdinWebViewLoadStatusManagerKt")

package com.cytavel.android.solar.next.webapp.config.client

import android.app.Activity
import android.net.Uri
import com.cytavel.android.solar.next.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.solar.next.webapp.monitor.getPageDocument
import com.cytavel.android.solar.next.webapp.monitor.getUrlPath
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val ERROR_TOO_MANY_RETRY = -5101

internal fun handleWebViewWhiteScreen(view: WebView, url: String?, retryCount: Int, pageDOM: String) {
    // The page counts as blank when the document text contains the escaped id=\"app\"> marker or
    // is only a pair of quotes.
    if (pageDOM.contains("id=\\\"app\\\">") || pageDOM == "\"\"") {
        if (retryCount < 3) {
            // The timestamp parameter makes each reload URL distinct. If both url and view.url are
            // null, the function returns without reloading.
            view.loadUrl(
                Uri.parse(url ?: view.url ?: return).buildUpon()
                    .appendQueryParameter("pageReloadTime", System.currentTimeMillis().toString())
                    .build()
                    .toString() //重试加载页面
            )
            OdinWebViewLoadStatusManager.webViewReloadStatusMap[view.hashCode().toString()] = retryCount + 1
        } else {
            (view as? BaseWebApp)?.webAppLoadDelegate?.onLoadFail(ERROR_TOO_MANY_RETRY)
        }
    }
}

fun startCheckBlank(
    view: WebView?,
    url: String?,
    retryCount: Int,
    checkType: String
) {
    val logger = WebViewMonitorKLog()
    CoroutineScope(Dispatchers.Main).launch {
        var pageDOM: String? = null
        val urlPath = getUrlPath(url)
        delay(2000L)
        //页面销毁了直接return
        if ((view?.context as? Activity)?.isFinishing == true) {
            return@launch
        }
        if ((view?.context as? Activity)?.isDestroyed == true) {
            return@launch
        }
        // 开始监控
        logger.monitorWhiteScreenStart(path = urlPath, checkType = checkType)
        // 监控webview白屏
        view?.let {
            it.getPageDocument { pageDocument ->
                logger.monitorWhiteScreen(
                    pageDocument,
                    urlPath,
                    checkType,
                    retryCount
                )
                pageDOM = pageDocument
                handleWebViewWhiteScreen(it, url, retryCount, pageDocument)
            }
        }
        // pageDOM is set only if the document callback runs within this second; otherwise
        // detection is logged as failed.
        delay(1000)
        //监控webview是否正常打开
        logger.monitorDetectWebViewWhiteSuccess(
            path = urlPath,
            retryCount = retryCount,
            detectSuccess = pageDOM != null,
            pageInnerHtml = pageDOM ?: "",
            checkType = checkType
        )
    }

}
