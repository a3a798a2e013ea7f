/*
 * Holds an image URL, an image path and text, each empty by default, plus a nullable SharePlatform
 * type; error codes 2600 and 2601 sit in the companion object.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class DoShareAsImageBean(
    val imageUrl: String = "",
    val imagePath: String = "",
    val text: String = "",
    val type: SharePlatform? = null
): JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 2600
        const val ERROR_SHARE_CANCEL = 2601
    }

    override fun toString(): String {
        return "DoShareAsImageBean(imageUrl=$imageUrl, imagePath=$imagePath, text=$text, type=$type)"
    }
}
