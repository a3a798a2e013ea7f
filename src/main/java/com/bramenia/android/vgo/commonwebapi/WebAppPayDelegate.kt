/*
 * Two payment entry points that take a payment string. callback defaults to an empty string and
 * payBean to null, so a caller may pass the payment alone.
 */
package com.bramenia.android.vgo.commonwebapi

import com.bramenia.android.common.webview.base.JsBridgeBean

interface WebAppPayDelegate {
    fun payByAlipay(
        payment: String,
        callback: String = "",
        payBean: JsBridgeBean? = null
    )

    fun payByWechat(
        payment: String,
        callback: String = "",
        payBean: JsBridgeBean? = null
    )
}
