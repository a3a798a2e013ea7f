/*
 * Forwards a page's load-complete call to the media helper of CommonWebAppApi, after the base
 * class has handled it.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.JsLoadCompleteBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.CommonWebAppApi
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs

class JsLoadCompleteJsBridge(
    private val commonWebAppApi: CommonWebAppApi,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<JsLoadCompleteBean>(webViewClogArgs) {
    override fun call(bean: JsLoadCompleteBean?) {
        super.call(bean)
        // A null bean does nothing more; no field of the bean is read and no reply is sent here.
        bean?.let {
            commonWebAppApi.mediaWebAppApiHelper.onJsLoadComplete()
        } ?: return
    }
}
