/*
 * Holds an id, image ids and URLs, a numeric status and a creation time as BaseData;
 * repeatImageIds is optional and defaults to null.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class PolishResultData(
    val id: String,
    val imageIds: List<String>,
    val imageUrls: List<String>,
    val repeatImageIds: List<String>? = null,
    val status: Int,
    val createdTime: Long
) : BaseData()
