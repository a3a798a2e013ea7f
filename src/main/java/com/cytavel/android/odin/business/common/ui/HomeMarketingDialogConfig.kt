package com.cytavel.android.odin.business.common.ui

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * Only enable, imgUrl and jumpUrl are constructor fields; contentId defaults to empty and is set
 * separately.
 */
@JsonClass(generateAdapter = true)
data class HomeMarketingDialogConfig(
    val enable: Boolean,
    val imgUrl: String,
    val jumpUrl: String,
) : BaseData() {
    // Id of the remote config entry, filled in after parsing
    var contentId: String = ""
}
