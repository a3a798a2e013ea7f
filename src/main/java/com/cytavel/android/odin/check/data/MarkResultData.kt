/*
 * Pairs a CheckItem list with an integer compositionMarkStatus; MarkResultDataJsonAdapter requires
 * both.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class MarkResultData(
    val checkItems: List<CheckItem>,
    val compositionMarkStatus: Int
) : BaseData()
