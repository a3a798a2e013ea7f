/*
 * Holds a nullable aggregation id and photo-writing status as BaseData, read and written as JSON
 * by Moshi.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
data class PhotoWritingErrorInfo(
    val aggregationId: String?,
    val photoWritingStatus: String?
) : BaseData()
