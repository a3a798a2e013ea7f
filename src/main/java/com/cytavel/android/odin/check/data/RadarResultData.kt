/*
 * Holds a composition level and query id read from JSON, plus an originJson string that starts
 * empty and is set afterwards.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class RadarResultData(
    val compositionLevel: Int,
    val queryId: String
) : BaseData() {

    var originJson: String = ""
}
