/*
 * Wraps a list of RotateRectF shapes as one BaseData value.
 */
package com.cytavel.android.odin.check.logic

import com.bramenia.android.vgo.data.BaseData

data class SentenceRotateRectF(
    val rotateRectF: List<RotateRectF>
) : BaseData()
