/*
 * JSON-mapped style entry with an integer id, a name and a selected flag, none defaulted.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class CheckStyleInfo (
    val id: Int,
    val name: String,
    val selected: Boolean,
) : BaseData()
