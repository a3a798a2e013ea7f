/*
 * Data holder for a wrapped URL with its user agent, did and session id; did defaults to empty and
 * sessionId to "0".
 */
package com.cytavel.android.vgo.webview.commands

import androidx.annotation.Keep

import com.bramenia.android.vgo.data.BaseData

@Keep
data class VgoHttpInfo(
    val wrappedUrl: String?,
    val userAgent: String,
    val did: String = "",
    val sessionId: String = "0",
) : BaseData()
