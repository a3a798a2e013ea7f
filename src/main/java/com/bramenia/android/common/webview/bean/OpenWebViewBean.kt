/*
 * Bridge request payload describing a page to open: its URL and title, plus flags for the
 * navigation bar and status bar, and no error codes.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class OpenWebViewBean(
        val hideNavigation: Boolean = false,
        val immerseStatusBar: Boolean = false,
        val title: String = "",
        val url: String = ""
) : JsBridgeBean()
