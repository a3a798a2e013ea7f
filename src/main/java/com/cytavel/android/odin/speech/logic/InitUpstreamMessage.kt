package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 表示初始化语音识别请求的消息结构
 *
 * @property type 消息类型，默认为 1
 * @property text 初始文本数据
 * @property params 其他参数
 */
@JsonClass(generateAdapter = true)
data class InitUpstreamMessage(
    val type: Int = 1,
    var text: String = "",
    var params: Map<String, String>? = null
) : BaseData()
