/*
 * Holds a switch and an entry list, and is valid only when enabled and non-empty; contentId stays
 * outside equals and hashCode.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class FunctionListConfig(
    val enable: Boolean = false,
    val datas: List<FunctionItemData> = emptyList()
) : BaseData() {

    var contentId = 0L

    override fun isValid(): Boolean {
        return enable && datas.isNotEmpty()
    }
}
