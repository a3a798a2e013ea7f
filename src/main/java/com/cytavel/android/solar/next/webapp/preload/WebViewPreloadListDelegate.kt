/*
 * Service interface through which a product supplies the pages to preload.
 */
package com.cytavel.android.solar.next.webapp.preload

import com.bramenia.android.leo.service.api.IServiceProvider

interface WebViewPreloadListDelegate: IServiceProvider {
    /**
     * 获取预加载 webview 列表
     */
    val preloadList: List<PreloadWebInfo>
}
