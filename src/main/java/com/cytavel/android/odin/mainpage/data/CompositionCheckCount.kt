/*
 * Pairs two required Int values, count and limit, read and written as JSON.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class CompositionCheckCount(
    val count: Int,
    val limit: Int,
) : BaseData()
