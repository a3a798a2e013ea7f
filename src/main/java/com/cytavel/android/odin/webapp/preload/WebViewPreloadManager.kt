/*
 * Keeps one loading holder per configured page and swaps in a fresh holder whenever one hands out
 * its WebView.
 */
package com.cytavel.android.odin.webapp.preload

import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp

/**
 * WebView预加载管理器
 *
 * 1. 预配置需要预加载的url列表
 * 2. 调用startPreloadWebView来加载待预加载的url的webView
 * 3. 在需要webView的地方调用getPreloadedWebView来获取已经预加载的WebView
 */
internal object WebViewPreloadManager {
    /**
     * PreloadWebInfo is a data class, so equal URLs share one key, and repeating
     * startPreloadWebView replaces existing holders.
     */
    private val preloadWebViewMap = mutableMapOf<PreloadWebInfo, PreloadWebViewHolder>()

    /**
     * 启动预加载
     *
     * 根据配置的预加载列表来预加载需要预加载的url的webView并存储到缓存器中
     */
    fun startPreloadWebView() {
        webViewPreloadList.getPreloadList().forEach {
            preloadWebViewMap[it] = PreloadWebViewHolder(it.webViewUrl)
        }
    }

    /**
     * 获取预加载的WebView
     *
     * @return 返回以及加载好的WebView，若WebView加载中或加载失败则返回null
     */
    fun getPreloadedWebView(url: String): BaseWebApp? {
        // The first key whose path and fragment match wins, and host and query are ignored, so
        // a.com/p?x=1 matches b.com/p.
        val preloadInfo = preloadWebViewMap.keys.find {
            it.isWebViewUrlEqual(url)
        }
        return preloadInfo?.let {
            val result = preloadWebViewMap[it]?.getPreloadedWebView()
            // 重新加载一个webView来存放
            if (result != null) {
                // The replacement holder begins preloading at once, so the next request gets a new
                // view.
                preloadWebViewMap[preloadInfo] = PreloadWebViewHolder(it.webViewUrl)
            }
            result
        }
    }
}
