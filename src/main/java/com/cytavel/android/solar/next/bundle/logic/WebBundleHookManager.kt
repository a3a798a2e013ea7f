/*
 * Intercepts WebView resource requests and answers them from downloaded offline bundles or from
 * local image files. interceptRequest first sends "native-utils/image" paths to
 * interceptImageRequest. It then drops anything that is not a cacheable http(s) request to an
 * unlisted host. Next it matches the path against ProjectDirStore keys and lets WebRequestHandler
 * resolve the response or record a miss. Returning null anywhere lets the WebView load the
 * resource normally. showToast and debugLog share lastToastTime, so debug toasts appear at most
 * once per second.
 */
package com.cytavel.android.solar.next.bundle.logic

import android.net.Uri
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.bundle.WebBundleDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.vgo.web.bundle.ProjectDirStore
import com.cytavel.android.vgo.web.bundle.WebBundleManager
import com.cytavel.android.vgo.web.bundle.WebRequestHandler
import com.cytavel.android.vgo.web.bundle.offlineZipResponseKey
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.MimeTypeMap
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.zensazo.android.common.json.IJsonable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.net.URI
import java.net.URLConnection
import java.nio.charset.Charset
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object WebBundleHookManager {

    /**
     * Any product id other than the two named ones falls back to the same key as SOLAR_PRODUCT_ID.
     */
    val orionKey: String = CoreDelegateHelper.appConfig.hostProductId.let {
        if (it == SOLAR_PRODUCT_ID) {
            "solar.webview.bundle.enable"
        } else if (it == ODIN_PRODUCT_ID) {
            "webview.android.bundle.enable"
        } else {
            "solar.webview.bundle.enable"
        }
    }

    /**
     * Lazy, so the remote flag is read once on first use and is false when no config exists. Later
     * config changes are ignored until the process restarts.
     */
    internal val bundleEnabled: Boolean by lazy {
        val data: WebViewBundleEnableData = getRuntimeConfig(
            orionKey,
            WebViewBundleEnableData(false)
        )
        data.enable
    }

    // js、css、html、png、webp、jpg、json、txt、dat、jpeg、ttf
    private val cacheableExtensions: List<String> = listOf("js","css","html","png","webp","jpg","json","txt","dat","jpeg","ttf")

    /**
     * Requests to these exact hosts are never served from a bundle.
     */
    private val onlineHosts: List<String> = listOf(
        "static1.cdn.example",
        "static2.cdn.example",
        "static-online1.cdn.example",
        "static-online2.cdn.example",
    )

    /**
     * Starts at object creation, so a toast within one second of first use is suppressed.
     */
    var lastToastTime = System.currentTimeMillis()

    /**
     * 调试弹窗
     */
    private fun showToast(message: String) {
        if (!WebBundleDataStore.enableWebBundleDebugToast) {
            return
        }
        // Example: a toast 400 ms after the previous one is dropped, while one at 1000 ms or later
        // is shown and resets the timer.
        if (System.currentTimeMillis() - lastToastTime < 1000) {
            return
        }
        lastToastTime = System.currentTimeMillis()
        CoreDelegateHelper.uiUtils.toast(message)
    }

    /**
     * Logs a debug message and shows it in the debug toast.
     */
    internal fun debugLog(message: String) {
        L.debug("WebBundleHookManager", message)
        showToast(message)
    }

    /**
     * The remote config under [key], or [default] when there is none.
     */
    private inline fun <reified T : IJsonable> getRuntimeConfig(key: String, default: T): T =
        CoreDelegateHelper.orionHelper.get(key, T::class.java) ?: default

    /**
     * 在主线程读取当前 webview 的 url
     */
    fun getWebViewUrl(webApp: WebView?, block: (String) -> Unit) {
        // A new main-thread scope is created per call. The block receives "" when the view or its
        // url is null.
        CoroutineScope(Dispatchers.Main).launch {
            block(webApp?.url ?: "")
        }
    }

    fun interceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
        pageUrl: String,
    ): WebResourceResponse? {
        val path = request?.url?.path
        // This check runs before bundleEnabled, so local images are served even when bundles are
        // disabled.
        if (path?.contains("native-utils/image") == true) {
            return interceptImageRequest(request)
        }
        if (!bundleEnabled) {
            return null
        }
        if (view == null) {
            return null
        }
        val uri = request?.url ?: return null
        // only handle http and https
        if (uri.scheme != "http" && uri.scheme != "https") return null
        val url = uri.toString()
        val uriPath = uri.path

        if(uriPath == null){
            return null
        }
        // 只支持js、css、html、png、webp、jpg、json、txt、dat、jpeg、ttf
        if (uriPath.contains(".")) {
            val extension = uriPath.substringAfterLast(".").lowercase()
            if (!cacheableExtensions.contains(extension)) {
                return null
            }
        } else if (!WebBundleManager.isInitialized) {
            return null
        }
        val host: String? = uri.host
        if(host == null){
            return null
        }
        val isUnSupportedHost = onlineHosts.contains(host)
        L.info("WebBundleHookManager", "isUnSupportedHost: ${isUnSupportedHost}${", " + host + " "}")
        if (isUnSupportedHost) {
            return null
        }
        val handler =
            WebRequestHandler(view, if (pageUrl != "null") pageUrl else "", url)
        val response: WebResourceResponse? = try {
            run intercept@{
                // only handle http and https
                val requestUri = handler.requestUri!!
                if (requestUri.scheme != "http" && requestUri.scheme != "https") return@intercept null
                val filename = requestUri.lastPathSegment
                // A last segment without a dot is handled only when the handler allows an index
                // fallback.
                if (filename?.contains(".") != true && !handler.canUseIndexFallback()) return@intercept null

                // 当前请求的path，遍历配置的项目信息，在path中能找到 项目名或者projectDir 即可认为命中
                val configProjectInfo = ProjectDirStore.shared.getKeys()
                // The first key found anywhere in the path wins, so overlapping keys depend on
                // getKeys order. Example: key "shop" on "/shop/app.js" gives relative path
                // "/app.js" through substringAfter.
                val projectName =
                    configProjectInfo.firstOrNull { handler.path.contains(it) }
                if (!projectName.isNullOrEmpty()) {
                    val clientAvailableSince = WebBundleManager.getAvailableSince(projectName)
                    // 判断如果有客户端可用新版本，但是本地缓存的版本没有新版本，那就原逻辑走线上
                    if (clientAvailableSince > 0) {
                        val localCacheTime = com.cytavel.android.vgo.web.bundle.WebBundleDataStore.shared.sp.getLong(
                            offlineZipResponseKey(projectName), 0L
                        )
                        if (clientAvailableSince > localCacheTime) {
                            handler.reportEvent(
                                "/debug/webBundle/shouldInterceptRequest/miss",
                                mapOf(
                                    "reason" to "clientAvailableSince",
                                    "clientAvailableSince" to clientAvailableSince,
                                    "localCacheTime" to localCacheTime
                                )
                            )
                            return@intercept null
                        }
                    }
                    return@intercept handler.resolveResponse(
                        projectName,
                        handler.path.substringAfter(projectName),
                        configProjectInfo
                    )
                } else {
                    // Only reached when no key matched, so loadFromAssets receives null. If it
                    // also returns null, a projectNotFound miss is reported.
                    handler.loadFromAssets(projectName) ?: run {
                        handler.reportEvent(
                            "/debug/webBundle/shouldInterceptRequest/miss",
                            mapOf(
                                "reason" to "projectNotFound"
                            )
                        )
                        return@intercept null
                    }
                }
            }
        } catch (e: Exception) {
            CrashReportManager.post(
                "shouldInterceptRequestFailed",
                mapOf(
                    "url" to handler.requestUrl,
                    "pageUrl" to handler.pageUrl
                ),
                e
            )
            null
        }

        // 调试模式下提示 html 是否命中离线包
        val realUrl = url
        // Only when debug toasts are on: a hit on an .html URL runs OfflineBundleAction on the
        // main thread. It runs only if the view's current path equals the requested path. A miss
        // shows the toast instead.
        if (MimeTypeMap.getFileExtensionFromUrl(realUrl) == "html") {
            if (WebBundleDataStore.enableWebBundleDebugToast) {
                if (response != null) {
                    val offlineBundleAction = OfflineBundleAction(realUrl, 0)
                    CoroutineScope(Dispatchers.Main).launch {
                        val currentUrl = view?.url ?: ""
                        if (Uri.parse(currentUrl).path == Uri.parse(
                                realUrl
                            ).path
                        ) {
                            offlineBundleAction()
                        }
                    }
                } else {
                    showToast("离线包Html文件不存在\n ${realUrl}")
                }
            }
        }
        return response
    }

    private fun interceptImageRequest(
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // The "id" query parameter holds either a plain file path or a URI string.
        val fileName = Uri.parse(request?.url.toString()).getQueryParameter("id") ?: ""
        if (fileName.isEmpty()) {
            return null
        }
        val file: File? = try {
            val uri = Uri.parse(fileName)
            if (uri.scheme != null) {
                // File(URI) throws for non-file schemes. The catch below turns that into null.
                File(URI(fileName))
            } else {
                File(fileName)
            }
        } catch (e: Exception) {
            L.logError(
                "WebBundleHookManager",
                "interceptImageRequestFailed: $fileName", e
            )
            null
        }
        // The file must exist and its name must map to an image/ content type. Otherwise an error
        // is logged and null is returned.
        if (file != null && file.exists() &&
            URLConnection.guessContentTypeFromName(file.name)?.startsWith("image/") == true
        ) {
            val webResponse = WebResourceResponse(
                "image/jpg",
                Charset.defaultCharset().toString(),
                FileInputStream(file)
            )
            // The wildcard CORS header lets pages from any origin read the image, and
            // x-vgo-local-file exposes the served file name.
            val headers = arrayOf(
                "x-vgo-local-file" to file.name,
                "Access-Control-Allow-Origin" to "*"
            )
            webResponse.responseHeaders = headers.toMap()
            return webResponse
        } else {
            L.error("WebBundleHookManager", "interceptImageRequestFileNotFound: $fileName")
        }
        return null
    }
}
