package com.bramenia.android.vgo.basewebapi.webapi.bean

import java.io.Serializable

/**
 * Arguments of a legacy "WebView" bridge call: trigger comes from the arguments, callback from
 * the top level of the call.
 */
open class BaseBean : Serializable {
    @JvmField
    var callback: String? = null

    var trigger: String? = null
}
