/*
 * Wraps a single required queryId string for JSON serialization.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SyncCheckRequest(
    val queryId: String
) : BaseData()
