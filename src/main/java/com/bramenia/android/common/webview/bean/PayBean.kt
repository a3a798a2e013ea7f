/*
 * Bridge payment request pairing a PaymentType with raw JSON payment data. Both are nullable and
 * default to null, and the companion lists five error codes from 1300 to 1304.
 */
package com.bramenia.android.common.webview.bean

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.base.JsBridgeBean

data class PayBean(
    val type: PaymentType? = null,
    /**
     * Payment data as json
     */
    val payment: JsonObject? = null
) : JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 1300
        const val ERROR_FAIL = 1301
        const val ERROR_CANCEL = 1302
        const val ERROR_WEIXIN_NOT_INSTALL = 1303
        const val ERROR_WEIXIN_OUTDATED = 1304
    }
}
