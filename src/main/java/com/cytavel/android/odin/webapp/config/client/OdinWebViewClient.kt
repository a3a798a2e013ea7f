/*
 * Wraps another WebViewClient so the app can watch page loads without changing that client's
 * behaviour. Each callback goes to the wrapped client first. Page start, page finish and the
 * integer-code error callback then also go to OdinWebViewLoadStatusManager, which times loads and
 * triggers blank-page checks. Request interception asks OdinWebViewResourceManager before the
 * wrapped client. Equality, hashing and toString follow the wrapped client, so a wrapper can be
 * matched against the client it wraps.
 */
package com.cytavel.android.odin.webapp.config.client

import android.graphics.Bitmap
import android.os.Build
import android.os.Message
import android.view.KeyEvent

import androidx.annotation.RequiresApi

import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.cytavel.android.solar.next.webapp.config.client.OdinWebViewLoadStatusManager

/**
 * Forwards every callback to the wrapped client and additionally reports page load status
 * and lets local resources be served before the wrapped client is asked.
 */
class OdinWebViewClient(private val realWebViewClient: WebViewClient?) : WebViewClient() {
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        realWebViewClient?.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when they wrap equal clients, including when both wrap null.
        if (other is OdinWebViewClient) return realWebViewClient == other.realWebViewClient
        // A wrapper also compares equal to its own wrapped client.
        return realWebViewClient == other
    }

    override fun hashCode(): Int {
        // Kept consistent with equals: the hash is the wrapped client's hash, or 0 when there is
        // none.
        return realWebViewClient?.hashCode() ?: 0
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        realWebViewClient?.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        realWebViewClient?.onLoadResource(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        realWebViewClient?.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // The wrapped client finishes its work before the status manager reports success and
        // starts the blank check.
        realWebViewClient?.onPageFinished(view, url)
        OdinWebViewLoadStatusManager.onWebPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        realWebViewClient?.onPageStarted(view, url, favicon)
        // The start time is recorded after the wrapped client returns, so its work is not counted
        // in load time.
        OdinWebViewLoadStatusManager.onPageStarted(view, url, favicon)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        realWebViewClient?.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        realWebViewClient?.onReceivedError(view, errorCode, description, failingUrl)
        // Only this integer-code overload reports failures; the request-based overload further
        // down just forwards.
        OdinWebViewLoadStatusManager.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        realWebViewClient?.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        realWebViewClient?.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        realWebViewClient?.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        realWebViewClient?.onReceivedSslError(view, handler, error)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        realWebViewClient?.onScaleChanged(view, oldScale, newScale)
    }

    @Deprecated("Deprecated in Java")
    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        realWebViewClient?.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        realWebViewClient?.onUnhandledKeyEvent(view, event)
    }

    // Always report the render process crash as handled so the app is not killed.
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(webView: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The wrapped client is never asked, so its own handling of a lost render process does not
        // run.
        return true
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // The URL-only overload skips the resource manager and asks the wrapped client directly.
        return realWebViewClient?.shouldInterceptRequest(view, url)
    }

    // Locally managed resources take precedence over the wrapped client.
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // A null answer from the resource manager falls through to the wrapped client; null from
        // both lets the WebView load from the network.
        return OdinWebViewResourceManager.shouldInterceptRequest(view, request)
                ?: realWebViewClient?.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        // With no wrapped client, false leaves the key event to the WebView.
        return realWebViewClient?.shouldOverrideKeyEvent(view, event) ?: false
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // With no wrapped client, false lets the WebView load the URL itself.
        return realWebViewClient?.shouldOverrideUrlLoading(view, url) ?: false
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return realWebViewClient?.shouldOverrideUrlLoading(view, request) ?: false
    }

    override fun toString(): String {
        // With no wrapped client this returns the string "null".
        return realWebViewClient.toString()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Forwarded only; this overload does not reach the status manager, so failures it reports
        // are neither timed nor cleared.
        realWebViewClient?.onReceivedError(view, request, error)
    }
}
