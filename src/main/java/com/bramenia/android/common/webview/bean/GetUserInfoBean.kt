/*
 * Carries no arguments; its error codes start at 900, with 901 and 902 as named cases.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

class GetUserInfoBean: JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 900
        const val ERROR_NOT_LOGIN = 901
        const val ERROR_TRIAL_USER = 902
    }
}
