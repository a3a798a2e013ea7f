package com.cytavel.android.odin.check.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 同步作文被选数据
 */
@JsonClass(generateAdapter = true)
data class SyncCompositionSelectedData(
    val primaryGradeList: List<IDName>, // 小学各年级ID名称
    val gradeToComposition: Map<Int, List<TokenIDName>> // 各年级对应同步作文ID token 名称
) : BaseData()
