/*
 * Reports JavaScript bridge calls to an optional listener. Each call sends the fixed event key
 * with namespace, function name and page URL as extras, all taken from the WebViewClogArgs the
 * bridge was built with.
 */
package com.bramenia.android.vgo.commonwebapi.webapi

import com.bramenia.android.common.webview.base.JsBridge
import com.bramenia.android.common.webview.base.JsBridgeBean

// clogUrl to extra
const val WEBVIEW_CLOG_URL = "webViewFuncCall"
const val WEBVIEW_CLOG_EXTRA_NAMESPACE = "namespace"
const val WEBVIEW_CLOG_EXTRA_FUNC_NAME = "funcName"
const val WEBVIEW_CLOG_EXTRA_URL = "webViewUrl"

open class BaseJsBridge<Bean : JsBridgeBean> (val args: WebViewClogArgs): JsBridge<Bean> {

    /**
     * Does nothing when no listener was given; a null bean gives a null funcName extra.
     */
    override fun call(bean: Bean?) {
        args.webappApiFunCallListener?.run {
            onCommonWebappApiFucCall(WEBVIEW_CLOG_URL,
                    WEBVIEW_CLOG_EXTRA_NAMESPACE to args.name,
                    WEBVIEW_CLOG_EXTRA_FUNC_NAME to bean?.javaClass?.simpleName,
                    WEBVIEW_CLOG_EXTRA_URL to args.webView?.url
                )
        }
    }

}
