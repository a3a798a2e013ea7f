/*
 * Forwards a web page's plain share request to the config's share delegate with the web app and
 * the bean; after the base call, a null bean returns without sharing anything.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class DoShareJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<DoShareBean>(webViewClogArgs) {
    override fun call(bean: DoShareBean?) {
        super.call(bean)
        bean?.let {
            commonWebApiConfig.shareDelegate.doShare(webApp, it)
        } ?: return
    }
}
