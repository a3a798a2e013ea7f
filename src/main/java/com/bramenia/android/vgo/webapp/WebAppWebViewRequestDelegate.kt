/*
 * Lets the host inspect each WebView resource request from an IWebApp and optionally supply its
 * own response.
 */
package com.bramenia.android.vgo.webapp

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppWebViewRequestDelegate {

    /**
     * A null return follows the WebViewClient convention of letting the request load normally.
     */
    fun shouldInterceptRequest(iWebApp: IWebApp, request: WebResourceRequest): WebResourceResponse?

}
