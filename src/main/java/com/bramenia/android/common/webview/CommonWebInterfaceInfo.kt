/*
 * Carries a version string and serializes itself to JSON through a new Gson instance.
 */
package com.bramenia.android.common.webview

import com.google.gson.Gson

class CommonWebInterfaceInfo(
    val version: String
) {

    fun toJsonString(): String {
        return Gson().toJson(this)
    }
}
