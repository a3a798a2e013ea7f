/*
 * Shows a toast with the page's message through the configured toast delegate, using the web app's
 * activity.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.ToastBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class ToastJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<ToastBean>(webViewClogArgs) {

    override fun call(jsAction: ToastBean?) {
        super.call(jsAction)
        // No reply is sent to the page, and a null action shows nothing.
        jsAction?.let { action ->
            commonWebApiConfig.toastDelegate.toast(webApp.activity!!, action.message)
        }
    }

}
