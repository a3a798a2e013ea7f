/*
 * Holds the name, the optional call listener and the optional WebView that BaseJsBridge reads when
 * it reports calls.
 */
package com.bramenia.android.vgo.commonwebapi.webapi

import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.commonwebapi.WebAppApiFunCallListener

class WebViewClogArgs (
        val name: String,
        val webappApiFunCallListener: WebAppApiFunCallListener?,
        val webView: WebView?
)
