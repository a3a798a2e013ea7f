/*
 * Default delegate that returns the given WebView client unchanged, including null.
 */
package com.bramenia.android.vgo.webapp

import com.tencent.smtt.sdk.WebViewClient

class DefaultWebViewClientDelegate : WebViewClientDelegate {
    override fun wrapWebViewClient(webViewClient: WebViewClient?): WebViewClient? {
        return webViewClient;
    }
}
