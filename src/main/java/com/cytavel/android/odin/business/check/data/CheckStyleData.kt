package com.cytavel.android.odin.business.check.data

import com.cytavel.android.odin.core.data.IDName
import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

/**
 * 作文查错评分接口里对应的范文风格数据
 * 包含风格、自定义配置风格集合做展示用
 */
@Kudos
data class CheckStyleData(
    var chooseStyle: Int = -1,
    val customBarType: Int = -1,
    val styleList: List<IDName> = emptyList(),
) : BaseData()
