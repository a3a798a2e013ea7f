/*
 * Holds a nullable SharePlatform type, a share-info URL that defaults to empty and a nullable Gson
 * JsonObject; toString embeds the JsonObject's own string form.
 */
package com.bramenia.android.common.webview.bean

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.base.JsBridgeBean

data class DoShareBean(
    val type: SharePlatform? = null,
    val shareInfoUrl: String = "",
    val shareInfoJson: JsonObject? = null
): JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 2200
        const val ERROR_SHARE_CANCEL = 2201
    }

    override fun toString(): String {
        return "DoShareBean(type=$type, shareInfoUrl=$shareInfoUrl, shareInfoJson=$shareInfoJson)"
    }
}
