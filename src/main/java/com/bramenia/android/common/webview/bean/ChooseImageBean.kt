/*
 * Holds one count argument, defaulting to 1, and a single error code, 1500, in its companion
 * object.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class ChooseImageBean(
    val count: Int = 1
): JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 1500
    }

    override fun toString(): String {
        return "ChooseImageBean(count=$count)"
    }
}
