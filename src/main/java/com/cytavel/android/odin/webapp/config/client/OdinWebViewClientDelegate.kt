/*
 * Supplies the wrapping hook by wrapping each given client, even null, in an OdinWebViewClient.
 */
package com.cytavel.android.odin.webapp.config.client

import com.tencent.smtt.sdk.WebViewClient
import com.bramenia.android.vgo.webapp.WebViewClientDelegate

class OdinWebViewClientDelegate : WebViewClientDelegate {
    override fun wrapWebViewClient(webViewClient: WebViewClient?): WebViewClient {
        return OdinWebViewClient(webViewClient)
    }
}
