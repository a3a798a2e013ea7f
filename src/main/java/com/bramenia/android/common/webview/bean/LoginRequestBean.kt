/*
 * Bridge request payload carrying a country code, a phone number and a verification code, each
 * defaulting to an empty string.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class LoginRequestBean(
        val countryCode: String = "",
        val phone: String = "",
        val verifyCode: String = ""
) : JsBridgeBean() {
    /**
     * The codes sit in the 2900 range with gaps, so values such as 2902 are not defined here.
     */
    companion object ErrorCode {
        const val ERROR_ACCOUNT_FORMAT = 2900
        const val ERROR_VERIFYCODE = 2901
        const val ERROR_REQUEST_MORE = 2903
        const val ERROR_USER_NOT_EXIST = 2904
        const val ERROR_VERIFYCODE_EXPIRED = 2908
        const val ERROR_HAS_AUTHED = 2910
        const val ERROR_OTHER = 2920
    }
}
