/*
 * Service contract supplying the pages that WebViewPreloadManager preloads.
 */
package com.cytavel.android.odin.webapp.preload

import com.bramenia.android.leo.service.api.IServiceProvider

interface WebViewPreloadListDelegate : IServiceProvider {
    fun getPreloadList(): List<PreloadWebInfo>
}
