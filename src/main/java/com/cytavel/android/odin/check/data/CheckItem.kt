/*
 * Holds one check item: its result boxes, check and operation types, and the original and
 * corrected text.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class CheckItem(
    val boxes: List<ResultBox>,
    val checkType: Int,
    val content: String? = "",
    val correctedContent: String? = null,
    val operationType: Int
) : BaseData()
