/*
 * Declares the two payment entry points a web page can call, each taking optional callback text
 * and bridge data.
 */
package com.bramenia.android.vgo.basewebapi

import com.bramenia.android.common.webview.base.JsBridgeBean

interface WebAppPayDelegate {

    fun payByWechat(payment: String, callback: String = "", payBean: JsBridgeBean? = null)

    fun payByAlipay(payment: String, callback: String = "", payBean: JsBridgeBean? = null)

}
