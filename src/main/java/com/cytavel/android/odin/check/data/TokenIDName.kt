package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 同步作文被选数据
 */
@JsonClass(generateAdapter = true)
data class TokenIDName(
    val token: String, // ID
    val name: String // 同步作文名称
) : BaseData()
