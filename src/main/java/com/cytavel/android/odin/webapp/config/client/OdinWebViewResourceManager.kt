/*
 * Answers WebView requests for a fixed set of common script URLs with copies bundled in the app's
 * assets, but only while a remote config switch is on. Each call rereads the switch, then looks up
 * the full request URL in the map; returning null lets the WebView fetch the resource from the
 * network as usual.
 */
package com.cytavel.android.odin.webapp.config.client

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

object OdinWebViewResourceManager {

    private const val WEBVIEW_LOCAL_JS_FILE_ENABLE = "webview.local.js.file.enable"

    /**
     * Keys must equal the request URL exactly, so a query string or another version number misses;
     * values are paths inside the assets folder.
     */
    private val COMMON_JS_FILE = mapOf(
        "https://static.example/h5/web-resource-retry/index.umd.1.0.0.min.js" to "js/index.umd.1.0.0.min.js",
        "https://static.example/h5/common-bundle/polyfill@1.0.0.js" to "js/polyfill@1.0.0.js",
        "https://static.example/h5/common-bundle/vue@2.7.14.js" to "js/vue@2.7.14.js",
        "https://static.example/h5/common-bundle/vue-router@3.6.5.js" to "js/vue-router@3.6.5.js",
        "https://static.example/h5/common-bundle/vuex@3.6.2.js" to "js/vuex@3.6.2.js",
        "https://static.example/h5/common-bundle/axios.min@1.4.0.js" to "js/axios.min@1.4.0.js"
    )

    /**
     * Serves known common JS bundles from the app's assets when the remote switch enables it.
     */
    fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val localFile = CoreDelegateHelper.getOrionHelper()
            .get(
                WEBVIEW_LOCAL_JS_FILE_ENABLE,
                WebViewLocalJsEnableData::class.java
            )
        // A missing config entry counts as disabled.
        if (localFile == null || !localFile.enable) {
            return null
        }
        val targetFile = COMMON_JS_FILE[request?.url?.toString().orEmpty()]
        if (targetFile != null) {
            // Without a view or context, nothing is intercepted.
            val inputStream = view?.context?.assets?.open(targetFile)
            if (inputStream == null) {
                return null
            }
            return WebResourceResponse("application/javascript", "UTF-8", inputStream)
        }
        return null
    }
}
