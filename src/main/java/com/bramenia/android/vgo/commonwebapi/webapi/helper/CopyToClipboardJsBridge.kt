/*
 * Copies text supplied by the page into the system clipboard as one plain-text clip, then tells
 * the page whether it worked or sends a generic error.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.bramenia.android.common.webview.bean.CopyToClipboardBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class CopyToClipboardJsBridge(
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<CopyToClipboardBean>(webViewClogArgs) {

    override fun call(jsAction: CopyToClipboardBean?) {
        super.call(jsAction)
        jsAction?.let { action ->
            try {
                // Any failure here, including a missing activity, falls to the catch below and is
                // reported as ERROR_OTHER instead of being thrown.
                val clipboardManager = webApp.activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets no label; only the text is used.
                val clipData = ClipData.newPlainText(null, action.text)
                clipboardManager.setPrimaryClip(clipData)
                action.trigger(webApp, null)
            } catch (t: Throwable) {
                action.trigger(webApp, CopyToClipboardBean.ERROR_OTHER)
            }
        }
    }

}
