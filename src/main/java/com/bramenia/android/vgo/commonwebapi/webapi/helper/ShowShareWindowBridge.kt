/*
 * Forwards a page's request to open the share panel to the configured share delegate, together
 * with the web app. A null bean is dropped, and this bridge never triggers the bean itself.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 展示分享面板
 */
internal class ShowShareWindowBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    private val webViewClogArgs : WebViewClogArgs
) : BaseJsBridge<ShowShareWindowBean>(webViewClogArgs) {
    override fun call(bean: ShowShareWindowBean?) {
        super.call(bean)
        if (bean == null) return
        commonWebApiConfig.shareDelegate.showShareWindow(webApp, bean)
    }
}
