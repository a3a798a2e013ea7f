/*
 * Carries one string, title, which defaults to empty.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class SetTitleBean(val title: String = "") : JsBridgeBean()
