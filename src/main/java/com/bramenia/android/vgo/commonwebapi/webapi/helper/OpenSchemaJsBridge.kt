/*
 * Opens schemas requested by a web page through the config's router delegate. If
 * CommonWebAppApiInitHelper reports that a jump is possible, it jumps, triggers success and
 * finishes the activity when the bean's close flag is set; otherwise it triggers
 * ERROR_NO_SCHEMA_MATCHED.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.OpenSchemaBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class OpenSchemaJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<OpenSchemaBean>(webViewClogArgs) {
    override fun call(bean: OpenSchemaBean?) {
        super.call(bean)
        bean?.let {
            if (CommonWebAppApiInitHelper.canSchemaJump(commonWebApiConfig.routerDelegate, it.schemas)) {
                CommonWebAppApiInitHelper.doSchemaJump(commonWebApiConfig.routerDelegate, webApp, it.schemas)
                // The trigger runs before finish, so the page is answered before the activity is
                // asked to close.
                it.trigger(webApp, null)
                if (it.close) {
                    webApp.activity!!.finish()
                }
            } else {
                it.trigger(webApp, OpenSchemaBean.ERROR_NO_SCHEMA_MATCHED)
            }
        } ?: return
    }
}
