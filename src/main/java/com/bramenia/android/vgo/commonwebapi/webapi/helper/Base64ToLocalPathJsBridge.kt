/*
 * Handles a web page's request to turn base64 data into a local path: after the base call, a
 * non-null bean is handed, along with the config's bitmap cache delegate and the web app, to a
 * Base64ToLocalPathTask, which is then executed.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class Base64ToLocalPathJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<Base64ToLocalPathBean>(webViewClogArgs) {
    override fun call(bean: Base64ToLocalPathBean?) {
        // The base call runs before the null check, so it also sees null beans.
        super.call(bean)
        bean?.let {
            Base64ToLocalPathTask(
                commonWebApiConfig.bitmapCacheDelegate,
                webApp,
                it
            ).execute()
        } ?: return
    }
}
