/*
 * Records whether the main CSS, main JS and MathJax sources loaded; each flag stays null unless
 * supplied.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SourceLoaded(
    val mainCSSLoaded: Boolean? = null,
    val mainJSLoaded: Boolean? = null,
    val mathJaxLoaded: Boolean? = null
) : BaseData()
