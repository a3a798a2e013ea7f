/*
 * Holds one required boolean enable flag, read through its Moshi adapter.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class BatchCheckEnableData(
    val enable: Boolean
) : BaseData()
