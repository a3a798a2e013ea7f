package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 表示语音识别中的最终 token 数据
 */
@JsonClass(generateAdapter = true)
data class FinalTokenData(
    val text: String = ""
) : BaseData(), ITokenData
