/*
 * Holds an image index plus four x and four y integer coordinates in an immutable data class
 * extending BaseData.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class ResultBox(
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
