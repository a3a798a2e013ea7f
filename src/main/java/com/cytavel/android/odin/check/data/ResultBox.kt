/*
 * Describes a box for the image at imageIndex by four x and four y integer values, serialized to
 * and from JSON through Moshi.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
data class ResultBox constructor(
    val imageIndex: Int,
    val x1: Int,
    val x2: Int,
    val x3: Int,
    val x4: Int,
    val y1: Int,
    val y2: Int,
    val y3: Int,
    val y4: Int
) : BaseData()
