/*
 * Moshi-parsed enable flag; it has no default, so the JSON must supply it.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class WebViewLocalJsEnableData(
    val enable: Boolean
) : BaseData()
