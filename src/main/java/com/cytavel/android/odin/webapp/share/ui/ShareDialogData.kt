/*
 * Holds share-dialog inputs, all defaulted: empty strings, null channel list and JSON, and -1 for
 * shareType.
 */
package com.cytavel.android.odin.webapp.share.ui

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.bean.SharePlatform

class ShareDialogData(
    val shareInfoUrl: String = "",
    val shareChannelList: List<SharePlatform>? = null,
    val shareInfoJson: JsonObject? = null,
    val shareType: Int = -1, val frogPage: String = ""
)
