/*
 * Describes one page to preload and matches requested URLs to it by path and by fragment with
 * slashes removed; host and query are not compared.
 */
package com.cytavel.android.solar.next.webapp.preload

import android.net.Uri
import com.cytavel.android.solar.next.core.product.ProductConfig

data class PreloadWebInfo(
    val webViewUrl: String,
    val config: ProductConfig
) {
    /**
     * This field is not part of data-class equality, which uses only webViewUrl and config.
     */
    private val uri = Uri.parse(webViewUrl)

    /**
     * 输入 url, 判断 url 是否和当前预加载 view 路径相同
     */
    fun isWebViewUrlEqual(targetUrl: String): Boolean {
        val targetUri = Uri.parse(targetUrl)
        return targetUri.path == uri.path && targetUri.fragment.orEmpty().replace("/", "") == uri.fragment.orEmpty()
            .replace("/", "")
    }
}
