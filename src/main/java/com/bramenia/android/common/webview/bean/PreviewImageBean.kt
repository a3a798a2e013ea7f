package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * active is the index of the image shown first among urls.
 */
data class PreviewImageBean(
    val active: Int = 0,
    val isNeedDownload: Boolean = false,
    val isNeedShare: Boolean = false,
    val urls: Array<String> = arrayOf()
) : JsBridgeBean()
