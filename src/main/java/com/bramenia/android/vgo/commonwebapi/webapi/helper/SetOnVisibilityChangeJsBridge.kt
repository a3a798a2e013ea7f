/*
 * Page-to-app bridge for visibility-change handlers: super.call runs first on every call, then a
 * non-null bean is passed to webApp.setOnVisibilityChangeBean, and a null bean returns right after
 * super.call.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.SetOnVisibilityChangeBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetOnVisibilityChangeJsBridge(
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<SetOnVisibilityChangeBean>(webViewClogArgs) {
    override fun call(bean: SetOnVisibilityChangeBean?) {
        super.call(bean)
        bean?.let {
            // Replaces any previously stored bean. A null bean leaves the stored one unchanged.
            webApp.setOnVisibilityChangeBean(it)
        } ?: return
    }
}
