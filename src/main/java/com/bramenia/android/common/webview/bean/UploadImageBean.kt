/*
 * localPath defaults to empty and isShowProgressTips defaults to false.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

data class UploadImageBean(
    val localPath: String = "",
    val isShowProgressTips: Boolean = false
) : JsBridgeBean()
