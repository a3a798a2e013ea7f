package com.cytavel.android.solar.next.webapp.preload

import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.SolarProductImpl
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp

object WebViewPreloadManager {

    /**
     * Keys are compared by PreloadWebInfo equality, so putting equal info replaces the existing
     * holder.
     */
    private val preloadWebViewMap = mutableMapOf<PreloadWebInfo, PreloadWebViewHolder>()

    /**
     * 获取 webView 预加载数据
     *
     * @param url webView 的 url
     */
    fun getPreloadedWebView(url: String): BaseWebApp? {
        // 寻找匹配的预加载 view
        val webInfo = preloadWebViewMap.keys.find { it.isWebViewUrlEqual(url) }
        // 匹配到预加载
        if (webInfo != null) {
            // 拿到结果返回，并且再次开启预加载，保证每次返回预加载的结果都是新的
            val view = preloadWebViewMap[webInfo]?.getPreloadedWebView()
            // The holder is replaced only when its view is handed out, so each preloaded view is
            // returned at most once and a view still loading or reloading is kept.
            if (view != null) {
                preloadWebViewMap[webInfo] = PreloadWebViewHolder(webInfo.webViewUrl, webInfo.config)
            }
            return view
        }

        return null
    }

    /**
     * 开始预加载多个 webView
     */
    fun startPreloadWebView() {
        // Solar services are loaded first, then Odin, so equal info from Odin replaces the Solar
        // holder.
        LeoServiceRegistry.getServices(WebViewPreloadListDelegate::class.java)
            .firstOrNull { it is SolarProductImpl }
            ?.preloadList
            ?.forEach {
                preloadWebViewMap[it] = PreloadWebViewHolder(it.webViewUrl, it.config)
            }
        LeoServiceRegistry.getServices(WebViewPreloadListDelegate::class.java)
            .firstOrNull { it is OdinProductImpl }
            ?.preloadList
            ?.forEach {
                preloadWebViewMap[it] = PreloadWebViewHolder(it.webViewUrl, it.config)
            }
    }

    /**
     * 开启单个 webView 预加载
     */
    fun startSinglePreloadWebView(info: PreloadWebInfo) {
        preloadWebViewMap[info] =
            PreloadWebViewHolder(info.webViewUrl, info.config)
    }
}
