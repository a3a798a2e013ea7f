/*
 * Describes one top card: two image URLs, a jump target and an integer type, each defaulting to
 * empty or zero.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class TopCardData(
    val imgUrl: String = "",
    val smallImgUrl: String = "",
    val jumpUrl: String = "",
    val type: Int = 0
) : BaseData() {
    companion object
}
