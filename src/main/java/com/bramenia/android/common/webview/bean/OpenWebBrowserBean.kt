/*
 * Bridge request payload holding a single URL, with one error code, 3400.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class OpenWebBrowserBean(
        val url: String = ""
) : JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 3400
    }
}
