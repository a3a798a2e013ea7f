/*
 * Provides a JSON payload, with a generated Moshi adapter, carrying one enabled flag.
 */
package com.cytavel.android.solar.next.camera

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class OrionBooleanData(
    val enabled: Boolean
) : BaseData()
