/*
 * Takes a possibly null WebViewClient and returns one to use, possibly wrapped.
 */
package com.bramenia.android.vgo.webapp

import com.tencent.smtt.sdk.WebViewClient

interface WebViewClientDelegate {

    fun wrapWebViewClient(webViewClient: WebViewClient?): WebViewClient?

}
