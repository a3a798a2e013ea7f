/*
 * Wraps another WebViewClient and forwards most callbacks to it, adding load monitoring and
 * request interception around the forwarding. Page start, page finish and main-frame errors go to
 * the wrapped client first and then to OdinWebViewLoadStatusManager, which times each load per
 * WebView. For resource requests, the main-frame URL is recorded on the view and in a timestamp
 * cache, WebBundleHookManager is asked first, and slow hook runs are logged. The wrapped client
 * answers a request only when the hook returns nothing. With a null wrapped client, forwarded
 * callbacks do nothing and the boolean overrides return false.
 */
package com.cytavel.android.solar.next.webapp.config.client

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Message
import android.util.LruCache
import android.view.KeyEvent
import android.view.View
import androidx.annotation.RequiresApi
import com.cytavel.android.solar.next.bundle.logic.WebBundleHookManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.monitor.getUrlPath
import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

internal class OdinWebViewClient(private val realWebViewClient: WebViewClient?) : WebViewClient() {

    /**
     * Holds the time each main-frame URL was intercepted, capped at 100 entries with
     * least-recently-used eviction, so totalDuration can be measured from the main-frame request.
     */
    val mainFrameUrlTimestampCache: LruCache<String, Long> = LruCache(100)

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        realWebViewClient?.doUpdateVisitedHistory(view, url, isReload)
    }

    /**
     * Equality follows the wrapped client, so a wrapper equals another wrapper around the same
     * client and also equals that bare client itself.
     */
    override fun equals(other: Any?): Boolean {
        if (other is OdinWebViewClient) return realWebViewClient == other.realWebViewClient
        return realWebViewClient == other
    }

    /**
     * Kept consistent with equals: the wrapped client's hash, or 0 when there is none.
     */
    override fun hashCode(): Int {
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
        // The wrapped client sees the finish first; the status manager then reports success and
        // may start the white-screen check.
        realWebViewClient?.onPageFinished(view, url)
        OdinWebViewLoadStatusManager.onWebPageFinished(view, url)
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        realWebViewClient?.onPageStarted(view, url, favicon)
        OdinWebViewLoadStatusManager.onPageStarted(view, url, favicon)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        realWebViewClient?.onReceivedClientCertRequest(view, request)
    }


    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // This legacy overload reports every error to the status manager, while the newer overload
        // below reports only main-frame errors.
        realWebViewClient?.onReceivedError(view, errorCode, description, failingUrl)
        OdinWebViewLoadStatusManager.onReceivedError(view, errorCode, description, failingUrl)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        realWebViewClient?.onReceivedError(view, request, error)
        // Only a failed main-frame load counts as a page failure; a null error is reported as code
        // 0.
        if (request?.isForMainFrame == true) {
            OdinWebViewLoadStatusManager.onReceivedError(
                view,
                error?.errorCode ?: 0,
                error?.description?.toString(),
                request.url?.toString()
            )
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        realWebViewClient?.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        realWebViewClient?.onReceivedHttpError(view, request, errorResponse)
        // The HTTP status stands in for the error code, so a 404 on the main document is reported
        // as code 404 with its reason phrase.
        if (request?.isForMainFrame == true) {
            OdinWebViewLoadStatusManager.onReceivedError(
                view,
                errorResponse?.statusCode ?: 0,
                errorResponse?.reasonPhrase,
                request.url?.toString()
            )
        }
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        realWebViewClient?.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        realWebViewClient?.onReceivedSslError(view, handler, error)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(webView: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Not forwarded to the wrapped client; the view's host Activity is finished when the
        // parent's context is an Activity, and the view is tagged with the callback name.
        val context = (webView?.parent as? View)?.context
        (context as? Activity)?.finish()
        webView?.tag = "onRenderProcessGone"

        val urlPath: String? = getUrlPath(webView?.url)
        CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
            .extra("path", urlPath)
            .log("/debug/onRenderProcessGone")
        // Returning true tells the engine the render-process loss was handled, so the app process
        // is not killed.
        return true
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

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return realWebViewClient?.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // 缓存当前的 mainFrame 的url
        if (request?.isForMainFrame == true) {
            // The URL goes both into the cache, for timing, and onto the view, so later
            // sub-resource requests on this view can find it.
            val url = request.url.toString()
            mainFrameUrlTimestampCache.put(url, System.currentTimeMillis())
            view?.setCurMainFrameUrl(url)
        }
        // The string "null" marks a view with no recorded main frame and also turns off the
        // slow-hook log below.
        val mainFrameUrl = view?.getCurMainFrameUrl() ?: "null"

        // WebBundle拦截
        val wbStart = System.currentTimeMillis() // 记录WebBundle钩子执行开始的时间，方便监听该钩子影响时间
        var webBundleResponse = WebBundleHookManager.interceptRequest(view, request, mainFrameUrl)

        // If the main-frame URL was never cached or has been evicted, the hook start is used
        // instead, making totalDuration roughly equal to duration.
        val timeStamp = mainFrameUrlTimestampCache[mainFrameUrl] ?: wbStart
        val totalDuration = System.currentTimeMillis() - timeStamp
        val duration = System.currentTimeMillis() - wbStart

        // Only hook runs over 50 ms are logged; for example, an 80 ms run begun 300 ms after the
        // main-frame request logs duration 80 and totalDuration about 380.
        if (duration > 50L && mainFrameUrl != "null") {
            CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
                .extra("requestUrl", request?.url?.toString())
                .extra("duration", duration.toString())
                .extra("mainFrameUrl", mainFrameUrl)
                .extra("totalDuration", totalDuration.toString())
                .extra("isHitWebBundle", (webBundleResponse != null).toString())
                .extra("isPreheat", preheatConfig?.enabled.toString())
                .log("/debug/shouldInterceptRequest/time")
        }

        // A bundle response takes priority, and the wrapped client is not asked at all.
        if (webBundleResponse != null) {
            return webBundleResponse
        }

        return realWebViewClient?.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return realWebViewClient?.shouldOverrideKeyEvent(view, event) ?: false
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return realWebViewClient?.shouldOverrideUrlLoading(view, url) ?: false
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return realWebViewClient?.shouldOverrideUrlLoading(view, request) ?: false
    }

    /**
     * Shows the wrapped client's text, or "null" when there is none.
     */
    override fun toString(): String {
        return realWebViewClient.toString()
    }

}
