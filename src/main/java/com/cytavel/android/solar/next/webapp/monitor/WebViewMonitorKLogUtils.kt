/*
 * Helpers for the WebView monitors that extract a URL path, format elapsed time as text and read
 * the page body HTML.
 */
@file:JvmName("WebViewMonitorKLogKt")

package com.cytavel.android.solar.next.webapp.monitor

import android.net.Uri
import com.tencent.smtt.sdk.WebView

/**
 * A null url, or a url without a path, yields an empty string.
 */
fun getUrlPath(url: String?): String = url?.let { Uri.parse(it).path } ?: ""

fun getPassedMillisecondTime(startTime: Long): String =
    (System.currentTimeMillis() - startTime).toString()

fun WebView.getPageDocument(callback: (pageDocument: String) -> Unit) {
    evaluateJavascript("""javascript:try { window.document.body.innerHTML; } catch (e) { "JavaScript执行失败" }""") { pageDocument ->
        callback(pageDocument)
    }
}
