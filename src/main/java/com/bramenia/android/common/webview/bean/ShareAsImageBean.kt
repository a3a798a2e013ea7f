package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * Renders an image, with text, into a share dialog. platformClickTrigger is called with the
 * platform a user taps; the bean's own trigger gets the result.
 */
data class ShareAsImageBean(
    val imageUrl: String = "",
    val imagePath: String = "",
    val text: String = "",
    val platform: List<SharePlatform>? = null,
    val needPreviewImage: Boolean = false,
    val platformClickTrigger: String? = null
): JsBridgeBean()
