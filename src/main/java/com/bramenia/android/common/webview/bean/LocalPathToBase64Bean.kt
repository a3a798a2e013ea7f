/*
 * Bridge request payload holding one local path string, with a single error code, 2400.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class LocalPathToBase64Bean(
        val localPath: String = ""
) : JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 2400
    }
}
