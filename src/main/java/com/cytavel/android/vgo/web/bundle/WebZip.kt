/*
 * Holds the list of UrlZipResponse entries as a BaseData subtype.
 */
package com.cytavel.android.vgo.web.bundle

import com.bramenia.android.vgo.data.BaseData

data class WebZip(
    val list: List<UrlZipResponse>,
) : BaseData()
