/*
 * Carries only batchCheckId, marked so Moshi can read and write it as JSON.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class BatchCheckResultResponseData(
    val batchCheckId: String
) : BaseData()
