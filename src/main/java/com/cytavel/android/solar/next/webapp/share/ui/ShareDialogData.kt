/*
 * Holds the inputs for the share dialog; every field has a default (empty strings, nulls, and -1
 * for shareType), so callers pass only what they need.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.bean.SharePlatform

class ShareDialogData constructor(
    val shareInfoUrl: String = "",
    val shareChannelList: List<SharePlatform>? = null,
    val shareInfoJson: JsonObject? = null,
    val shareType: Int = -1,
    val frogPage: String = "",
)
