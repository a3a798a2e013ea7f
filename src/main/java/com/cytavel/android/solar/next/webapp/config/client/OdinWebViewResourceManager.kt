/*
 * Serves bundled copies of a fixed set of common script URLs from the app's assets instead of the
 * network, when a remote config flag enables it. shouldInterceptRequest looks up the exact request
 * URL in COMMON_JS_FILE and opens the mapped asset as UTF-8 JavaScript. An unlisted URL, a
 * disabled or absent flag, or a missing view or context returns null, so the request loads
 * normally.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import java.io.IOException

internal object OdinWebViewResourceManager {

    @Throws(IOException::class)
    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // 配置本地JS文件
        val localJsFileEnableConfig = CoreDelegateHelper.getOrionHelper()
            .get(WEBVIEW_LOCAL_JS_FILE_ENABLE, WebViewLocalJsEnableData::class.java)
        if (localJsFileEnableConfig?.enable == true) {
            // The match is an exact string comparison, so the same script with a query string or
            // another scheme is not served locally.
            COMMON_JS_FILE[request?.url?.toString() ?: ""]?.let {
                // Opening an asset that does not exist throws IOException, which propagates to the
                // caller as declared.
                val inputStream = view?.context?.assets?.open(it)
                inputStream?.let { input ->
                    return WebResourceResponse("application/javascript", "UTF-8", input)
                }
            }
        }
        return null
    }

    private const val WEBVIEW_LOCAL_JS_FILE_ENABLE = "webview.local.js.file.enable"

    /**
     * Keys are full request URLs and values are paths relative to the assets folder.
     */
    private val COMMON_JS_FILE = mapOf(
        "https://static.example/h5/solar-web-resource-retry/index.umd.1.0.0.min.js" to "js/index.umd.1.0.0.min.js",
        "https://static.example/h5/solar-common-bundle/polyfill@1.0.0.js" to "js/polyfill@1.0.0.js",
        "https://static.example/h5/solar-common-bundle/vue@2.7.14.js" to "js/vue@2.7.14.js",
        "https://static.example/h5/solar-common-bundle/vue-router@3.6.5.js" to "js/vue-router@3.6.5.js",
        "https://static.example/h5/solar-common-bundle/vuex@3.6.2.js" to "js/vuex@3.6.2.js",
        "https://static.example/h5/solar-common-bundle/axios.min@1.4.0.js" to "js/axios.min@1.4.0.js",
    )

}
