package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * Both fields are nullable, so a missing or null key parses to null.
 */
@JsonClass(generateAdapter = true)
data class CheckErrorInfo (
        val checkStatus: Int?,
        val queryId: String?
) : BaseData()
