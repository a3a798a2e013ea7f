/*
 * Adds no fields of its own; everything comes from JsBridgeBean.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

class CloseWebViewBean : JsBridgeBean()
