/*
 * Reports WebView loads: errors with their code, description and URL, and finished loads with
 * their URL.
 */
package com.bramenia.android.vgo.webapp

import com.tencent.smtt.sdk.WebView

interface WebViewReporterDelegate {

    fun uploadErrorLog(view: WebView, errorCode: Int, description: String?, failingUrl: String?)

    fun uploadFinishLog(view: WebView, url: String?)

}
