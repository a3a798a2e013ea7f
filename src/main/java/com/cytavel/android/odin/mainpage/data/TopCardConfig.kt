/*
 * Holds a switch, card entries and a history link; the config is valid only when it is enabled
 * with one to three entries.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class TopCardConfig(
    val enable: Boolean,
    val datas: List<TopCardData> = emptyList(),
    val historyJumpUrl: String = "",
) : BaseData() {
    override fun isValid(): Boolean {
        return if (!enable) {
            false
        } else {
            // For example, 4 entries or 0 entries make an enabled config invalid.
            datas.size in 1..3
        }
    }
}
