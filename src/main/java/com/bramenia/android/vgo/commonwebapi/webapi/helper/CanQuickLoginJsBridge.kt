/*
 * Answers a page's question of whether quick login is available: when an action arrives, it asks
 * the configured user delegate and sends that answer back as the result, with no error code.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.CanQuickLoginBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class CanQuickLoginJsBridge(
    private val webApp: IWebApp,
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<CanQuickLoginBean>(webViewClogArgs) {

    override fun call(jsAction: CanQuickLoginBean?) {
        super.call(jsAction)
        // A null action gets no reply at all.
        jsAction?.let { action ->
            val canQuickLogin = commonWebApiConfig.userDelegate.canQuickLogin()
            action.trigger(webApp, null, canQuickLogin)
        }
    }

}
