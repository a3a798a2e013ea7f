package com.cytavel.android.solar.next.bundle.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class WebZip(
    val list: List<UrlZipResponse>,
) : BaseData()
