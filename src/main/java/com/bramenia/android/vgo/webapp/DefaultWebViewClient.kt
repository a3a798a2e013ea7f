/*
 * WebView client for a BaseWebApp that forwards page start, finish and error callbacks to the web
 * app and leaves SSL, interception and routing choices to the WebAppConfig delegates. Local image
 * requests under a custom scheme are served from the app's image cache before the request delegate
 * is asked. Links with a web scheme, or with no scheme or host, go to the web app, and other links
 * are first offered to the router.
 */
package com.bramenia.android.vgo.webapp

import android.net.Uri
import android.graphics.Bitmap
import com.vallenix.android.solar.log.L
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webapp.util.UrlUtils
import com.bramenia.android.vgo.webapp.util.WebUtils
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder

class DefaultWebViewClient(
    private val webApp: BaseWebApp,
    private val webAppConfig: WebAppConfig,
) : WebViewClient() {

    companion object {
        /**
         * URLs with this prefix carry a URL-encoded absolute file path after it.
         */
        private const val LOCAL_IMAGE_RESOURCE_PREFIX = "ytklocalimage://"
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webApp.onWebPageStarted()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        webApp.onWebPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        webApp.onPageReceiveError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (webAppConfig.appConfigDelegate.isNotOnline()) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val url = request?.url?.toString()
        if (url != null) {
            // The extension is tested on the whole lowercased URL, so a URL with anything after
            // .png, such as a query, is not served locally.
            if (url.startsWith(LOCAL_IMAGE_RESOURCE_PREFIX) &&
                (url.lowercase().endsWith(".jpg") || url.lowercase().endsWith(".jpeg") || url.lowercase().endsWith(".png"))
            ) {
                // 如果是本地图片就读取本地图片
                try {
                    val realPath = url.substring(LOCAL_IMAGE_RESOURCE_PREFIX.length)
                    val decodedPath = URLDecoder.decode(realPath, "UTF-8")
                    // Canonicalising resolves .. and symlinks before the directory check, so a
                    // path that leaves cache-image fails that check.
                    val imgFile = File(decodedPath).canonicalFile
                    // Only the app's image cache, where the local image paths handed to pages point, is read
                    val imageDir = File(FileDirUtils.getCommonRootDir(), "cache-image")
                    // require throws for a path outside the directory; the catch below logs it,
                    // and control falls through to the request delegate.
                    require(imgFile.startsWith(imageDir.canonicalFile))
                    val inputStream = FileInputStream(imgFile)
                    return WebResourceResponse("image/*", "base64", inputStream)
                } catch (e: Exception) {
                    L.logException(BaseWebAppActivity::class.java, e)
                }
            }
            // A non-null response from the delegate is used, and null leaves the request to the
            // base client.
            val shouldInterceptRequest =
                webAppConfig.webViewRequestDelegate.shouldInterceptRequest(webApp, request)
            if (shouldInterceptRequest != null) {
                return shouldInterceptRequest
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // 目前只拦截非http - https 的链接跳转
        val uri = url?.let { Uri.parse(it) }
        // A missing scheme or host, or a web scheme, counts as an ordinary page link and is left
        // to the web app.
        if (uri?.scheme.isNullOrBlank() || uri?.host.isNullOrBlank()
            || WebUtils.isSchemaWeb(uri?.scheme)
        ) {
            return webApp.onOverrideUrlLoading(view, url)
        }
        // Routing needs an activity; without one, the web app handles the link.
        val activity = webApp.activity ?: return webApp.onOverrideUrlLoading(view, url)
        // The router gets the link with a _kf parameter set to the web app's keyFrom, unless the
        // link already has one.
        val handled = webAppConfig.routerDelegate.route(
            activity, UrlUtils.addKeyFromIfNotExist(
                listOf(url!!),
                "_kf",
                webApp.keyFrom
            )
        )
        return if (handled) true else webApp.onOverrideUrlLoading(view, url)
    }

}
