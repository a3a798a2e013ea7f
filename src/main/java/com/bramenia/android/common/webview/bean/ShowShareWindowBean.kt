package com.bramenia.android.common.webview.bean

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * Opens the share window for the share info given inline (shareInfoJson) or by URL
 * (shareInfoUrl). platformClickTrigger is called with the platform a user taps; the bean's own
 * trigger gets the result.
 */
data class ShowShareWindowBean(
    val shareInfoUrl: String = "",
    val platform: List<SharePlatform>? = null,
    val shareInfoJson: JsonObject? = null,
    val platformClickTrigger: String? = null
): JsBridgeBean()
