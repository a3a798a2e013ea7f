// Stand-in for the payment library's helper (payment is an outside service, not rebuilt): it holds the WeChat pay
// handler, but no WeChat app answers here, so a payment never reports paid.
package com.vallenix.payment

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Holds the handler that gets the WeChat pay response while a payment is open.
 */
object PaymentHelper {
    @JvmField
    var mWxDelegate: IWXAPIEventHandler? = null

    var wxApiEventHandler: IWXAPIEventHandler?
        get() = mWxDelegate
        set(value) {
            mWxDelegate = value
        }

    /**
     * The pay type a page names: "alipay" or "weixin"; anything else is unknown.
     */
    enum class PaymentChannel {
        alipay, weixin, unknown;

        companion object {
            @JvmStatic
            fun of(type: String?): PaymentChannel = values().firstOrNull { it.name == type } ?: unknown
        }
    }
}
