package com.bramenia.android.common.webview.bean

/**
 * Payment channels a page can ask for; Gson reads the constant name from the page's "type".
 */
enum class PaymentType {
    ALIPAY,
    WEIXIN
}
