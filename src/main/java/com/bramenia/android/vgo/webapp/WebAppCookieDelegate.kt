/*
 * Declares one hook that pushes cookies into the WebView.
 */
package com.bramenia.android.vgo.webapp

interface WebAppCookieDelegate {

    fun syncCookieToWebView()

}
