package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * JSBridge login bean
 *
 * @param redirect url for redirect
 * @param keyfrom login keyfrom
 *
 * @field errorCode ERROR_LOGIN_CANCEL: login cancelled by the user
 *                  ERROR_OTHER: login failure
 */
data class LoginBean(
        val redirect: String = "",
        val keyfrom: String = "",
        val loginTitle: String = "",
        val loginBackText: String = "",
        val loginFrom: String = ""
) : JsBridgeBean() {
    /**
     * Login codes use the 80x range, while LoginRequestBean reports its own 29xx codes.
     */
    companion object ErrorCode {
        const val ERROR_LOGIN_CANCEL = 801
        const val ERROR_OTHER = 800
    }
}
