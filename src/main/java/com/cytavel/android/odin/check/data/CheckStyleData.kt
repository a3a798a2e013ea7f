package com.cytavel.android.odin.check.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * The -1 and emptyList() defaults apply whenever a key is missing from JSON, via the adapter's
 * mask.
 */
@JsonClass(generateAdapter = true)
data class CheckStyleData(
    var chooseStyle: Int = -1,
    val customBarType: Int = -1,
    val styleList : List<IDName> = emptyList(),
) : BaseData()
