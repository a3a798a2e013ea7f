/*
 * Holds an aggregation id and a composition id as BaseData; Moshi requires both as non-null
 * strings when parsing JSON.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
data class PhotoWritingResultData(
    val aggregationId: String,
    val compositionId: String
): BaseData()
