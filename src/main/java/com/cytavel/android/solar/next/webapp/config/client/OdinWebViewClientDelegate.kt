/*
 * Wraps every WebViewClient it receives, null included, in a new OdinWebViewClient so that
 * monitoring and interception apply.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.tencent.smtt.sdk.WebViewClient
import com.bramenia.android.vgo.webapp.WebViewClientDelegate

internal class OdinWebViewClientDelegate : WebViewClientDelegate {


    override fun wrapWebViewClient(webViewClient: WebViewClient?): WebViewClient {
        return OdinWebViewClient(webViewClient)
    }
}
