/*
 * Bundle preheating settings, disabled with no bundles unless the parsed JSON supplies enabled and
 * a bundles list.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class WebBundlePreheatConfig(
    val enabled: Boolean = false,
    val bundles: List<FilterItemVO> = emptyList()
) : BaseData()
