/*
 * Holds the remote on/off flag for WebView bundles, parsed by a generated Moshi adapter.
 */
package com.cytavel.android.solar.next.bundle.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class WebViewBundleEnableData(
    val enable: Boolean,
) : BaseData()
