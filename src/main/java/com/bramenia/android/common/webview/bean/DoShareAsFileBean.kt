/*
 * Holds the arguments of a file share: URL, name and extension default to empty strings, type and
 * mimeType default to null, and systemShare defaults to false.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class DoShareAsFileBean(
    val fileUrl: String = "",
    val fileName: String = "",
    val extension: String = "",
    val type: SharePlatform? = null,
    val systemShare: Boolean = false,
    val mimeType: String? = null
): JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 3500
        const val ERROR_SHARE_CANCEL = 3501
    }

    override fun toString(): String {
        return "DoShareAsFileBean(fileUrl=$fileUrl, fileName=$fileName, extension=$extension, type=$type, systemShare=$systemShare, mimeType=$mimeType)"
    }
}
