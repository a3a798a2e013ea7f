/*
 * Supplies a single page for WebView preloading, the AI-writing page of the web composition app,
 * paired with the current product config.
 */
package com.cytavel.android.odin.sdk.core

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.webapp.preload.PreloadWebInfo
import com.cytavel.android.solar.next.webapp.preload.WebViewPreloadListDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class WebViewPreloadListDelegateImpl : WebViewPreloadListDelegate, OdinProductImpl {
    /**
     * The getter rebuilds the list on every read, so the host and product config are read fresh
     * each time. The path is appended straight after host with no separator added.
     */
    override val preloadList: List<PreloadWebInfo>
        get() {
        return listOf(
            PreloadWebInfo(
                OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-composition/ai-writing.html#/",
                OdinDelegateHelper.getProductConfig()
            )
        )
    }
}
