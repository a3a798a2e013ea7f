/*
 * Forwards a page's request to share as an image to the configured share delegate, together with
 * the web app. A null bean is dropped, and this bridge never triggers the bean itself.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * H5以图片形式分享
 */
internal class ShareAsImageBridge(
        private val commonWebApiConfig: CommonWebApiConfig,
        private val webApp: IWebApp,
        private val webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<ShareAsImageBean>(webViewClogArgs) {
    override fun call(bean: ShareAsImageBean?) {
        super.call(bean)
        if (bean == null) return
        commonWebApiConfig.shareDelegate.shareAsImage(webApp, bean)
    }
}
