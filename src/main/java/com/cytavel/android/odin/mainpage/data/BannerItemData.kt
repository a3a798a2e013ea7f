/*
 * Holds two required non-null strings, imgUrl and jumpUrl, read and written as JSON.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class BannerItemData(
    val imgUrl: String,
    val jumpUrl: String,
) : BaseData()
