/*
 * Holds one string argument, empty by default, and a single error code, 2300, in its companion
 * object.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class Base64ToLocalPathBean(
    val data: String = ""
): JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 2300
    }

    override fun toString(): String {
        return "Base64ToLocalPathBean(data=$data)"
    }
}
