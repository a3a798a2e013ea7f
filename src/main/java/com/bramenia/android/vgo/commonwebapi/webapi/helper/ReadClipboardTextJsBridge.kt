/*
 * Reads the first clipboard item as text and returns it to the page. An empty clipboard and any
 * other failure get separate error codes.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.content.ClipboardManager
import android.content.Context

import com.bramenia.android.common.webview.bean.ReadClipboardTextBean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class ReadClipboardTextJsBridge(
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<ReadClipboardTextBean>(webViewClogArgs) {

    override fun call(jsAction: ReadClipboardTextBean?) {
        super.call(jsAction)
        jsAction?.let { action ->
            try {
                val clipboardManager = webApp.activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboardManager.primaryClip
                // A missing clip, or one with zero items, counts as empty and is answered with
                // 3302 and no data.
                if (clipData == null || clipData.itemCount < 1) {
                    action.trigger(webApp, 3302, null)
                } else {
                    // An item with no text yields an empty string, so the page gets "" instead of
                    // null.
                    val text = clipData.getItemAt(0)?.text ?: ""
                    action.trigger(webApp, null, text.toString())
                }
            } catch (t: Throwable) {
                action.trigger(webApp, 3300)
            }
        }
    }

}
