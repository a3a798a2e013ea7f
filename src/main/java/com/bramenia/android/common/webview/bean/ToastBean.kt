/*
 * Carries one message string, which defaults to empty.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class ToastBean(val message: String = "") : JsBridgeBean()
