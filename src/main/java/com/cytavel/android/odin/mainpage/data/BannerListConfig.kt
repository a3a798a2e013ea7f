/*
 * Banner list settings; isValid is true only when enable is true and datas has at least one item.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class BannerListConfig(
    val enable: Boolean = false, //是否显示，false 不显示
    val datas: List<BannerItemData> = emptyList(),
) : BaseData() {
    override fun isValid(): Boolean = enable && datas.isNotEmpty()
}
