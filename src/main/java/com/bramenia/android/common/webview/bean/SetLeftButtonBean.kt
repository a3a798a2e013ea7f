/*
 * All three fields have defaults, so a no-argument constructor exists.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class SetLeftButtonBean(
    val hidden: Boolean = false,
    val text: String = "",
    val image: String = ""
) : JsBridgeBean()
