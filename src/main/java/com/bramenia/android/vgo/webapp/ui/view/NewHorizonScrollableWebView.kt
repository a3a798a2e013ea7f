/*
 * A plain QbSdk WebView that installs the horizontal-scroll callback client when constructed, and
 * wraps the same client in VgoProxyWebViewClientExtension.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

class NewHorizonScrollableWebView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : WebView(context, attributeSet) {

    init {
        val callbackClient = HorizonScrollableWebViewCallbackClient(this)
        setWebViewCallbackClient(callbackClient)
        setWebViewClientExtension(VgoProxyWebViewClientExtension(callbackClient))
    }
}
