package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

/**
 * 作文查错评分接口里对应的范文风格数据
 */
@Kudos
data class CheckStyleInfo(
    val id: Int,
    val name: String,
    val selected: Boolean,
) : BaseData()
