/*
 * Passes a page's share-as-file request, together with the web app, to the configured share
 * delegate, which does the work and sends any reply.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.DoShareAsFileBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class DoShareAsFileJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<DoShareAsFileBean>(webViewClogArgs) {
    override fun call(jsAction: DoShareAsFileBean?) {
        super.call(jsAction)
        // This bridge sends no reply itself, and a null action does nothing.
        jsAction?.let { action ->
            commonWebApiConfig.shareDelegate.doShareAsFile(webApp,action)
        }
    }

}
