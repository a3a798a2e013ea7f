/*
 * Carries one flag, isWhite, which defaults to false.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class SetStatusBarTextColorBean(val isWhite: Boolean = false) : JsBridgeBean()
