/*
 * Opens a URL from the page in an external app through a view intent and tells the page whether
 * the launch worked.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.content.Intent
import android.net.Uri

import com.bramenia.android.common.webview.bean.OpenWebBrowserBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class OpenWebBrowserJsBridge(
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<OpenWebBrowserBean>(webViewClogArgs) {

    override fun call(jsAction: OpenWebBrowserBean?) {
        super.call(jsAction)
        jsAction?.let { action ->
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(action.url)
                // If no app can handle the intent or there is no activity, this throws and the
                // catch reports ERROR_OTHER; success is reported as soon as the launch call
                // returns.
                webApp.activity!!.startActivity(intent)
                action.trigger(webApp, null)
            } catch (t: Throwable) {
                action.trigger(webApp, OpenWebBrowserBean.ERROR_OTHER)
            }
        }
    }

}
