/*
 * Answers a web page's query for share types by calling the bean's trigger with the web app, a
 * null second argument and the type list ShareUtil builds from the web app's activity.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.GetShareListBean
import com.bramenia.android.vgo.commonwebapi.util.ShareUtil
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetShareListJsBridge(
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<GetShareListBean>(webViewClogArgs) {
    override fun call(bean: GetShareListBean?) {
        super.call(bean)
        bean?.let {
            // webApp.activity is asserted non-null, so a missing activity throws
            // NullPointerException before the page gets any answer.
            it.trigger(
                webApp,
                null,
                ShareUtil.getCommonWebAppApiSupportShareTypes(webApp.activity!!)
            )
        } ?: return
    }
}
