/*
 * Passes a web page's left-button settings to the web app's UI delegate: hidden, text and image
 * are passed by position, and the bean itself is passed as setButtonBean. If the UI delegate is
 * null, nothing happens.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.SetLeftButtonBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetLeftButtonJsBridge(
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<SetLeftButtonBean>(webViewClogArgs) {
    override fun call(bean: SetLeftButtonBean?) {
        super.call(bean)
        bean?.let {
            // the fourth parameter keeps its default value
            webApp.webAppUiDelegate?.setLeft(
                it.hidden,
                it.text,
                it.image,
                setButtonBean = it
            )
        } ?: return
    }
}
