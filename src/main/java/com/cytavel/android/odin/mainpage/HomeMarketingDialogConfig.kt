package com.cytavel.android.odin.mainpage

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 主页推广 Dialog 配置
 */
@JsonClass(generateAdapter = true)
data class HomeMarketingDialogConfig(
    val enable: Boolean,
    val imgUrl: String,
    val jumpUrl: String
) : BaseData() {
    /**
     * 内容Id
     */
    var contentId: String = ""
}
