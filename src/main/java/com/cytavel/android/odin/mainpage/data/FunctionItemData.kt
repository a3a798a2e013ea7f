/*
 * Holds one function-list entry whose four properties are all required and non-null when read from
 * JSON.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class FunctionItemData(
    val imgUrl: String,
    val jumpUrl: String,
    val functionName: String,
    val needShowNewTag: Boolean
) : BaseData()
