/*
 * Answers a page's request for web view info: after the base bridge's call, the bean's trigger
 * receives a WebViewInfoData carrying the common web API version.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.GetWebViewInfoBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetWebViewInfoJsBridge(
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<GetWebViewInfoBean>(webViewClogArgs) {
    override fun call(bean: GetWebViewInfoBean?) {
        super.call(bean)
        bean?.let {
            // No reply goes out for a null bean, though super.call has still run with it.
            it.trigger(
                webApp,
                null,
                WebViewInfoData(
                    CommonWebAppApiInitHelper.commonWebApiVersion
                )
            )
        } ?: return
    }

}
