/*
 * Holds the home page top entry settings, a switch plus a card list; isValid accepts the settings
 * only when they are enabled and hold one or two cards.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.validator.KudosValidator
import com.bramenia.android.vgo.data.BaseData

/**
 * 首页顶部入口配置
 */

@Kudos
data class TopCardConfig(
    val enable: Boolean = false,
    val datas: List<TopCardData> = listOf(),
) : BaseData(), KudosValidator {
    // enable=false不校验
    override fun isValid(): Boolean {
        // For example, enable=true with three cards fails the 1..2 range, and enable=false returns
        // false whatever the list holds.
        return enable && datas.size in 1..2
    }
}
