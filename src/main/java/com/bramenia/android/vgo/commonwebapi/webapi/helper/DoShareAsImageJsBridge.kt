/*
 * Forwards a web page's share-as-image request to the config's share delegate, passing the web app
 * and the bean; a null bean does nothing after the base call.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class DoShareAsImageJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<DoShareAsImageBean>(webViewClogArgs) {
    override fun call(bean: DoShareAsImageBean?) {
        // Runs first even when the bean is null, so any base handling still happens for empty
        // requests.
        super.call(bean)
        bean?.let {
            commonWebApiConfig.shareDelegate.doShareAsImage(webApp, it)
        } ?: return
    }
}
