package com.cytavel.android.solar.next.webapp.config.client

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * DOM 检测结果
 */
@JsonClass(generateAdapter = true)
data class DOMCheckResult(
    val isOnlyAppDiv: Boolean? = null,
    val bodyHeight: Int? = null,
    val hasText: Boolean? = null,
    val hasImage: Boolean? = null,
    val sourceLoaded: SourceLoaded? = null,
    val isSourceLoadedOk: Boolean? = null
) : BaseData()
