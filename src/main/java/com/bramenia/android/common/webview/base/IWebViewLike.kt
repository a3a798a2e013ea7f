/*
 * Abstracts what the bridge needs from a web view: loadUrl and post.
 */
package com.bramenia.android.common.webview.base

interface IWebViewLike {
    fun loadUrl(url:String)
    fun post(runnable:Runnable):Boolean
}
