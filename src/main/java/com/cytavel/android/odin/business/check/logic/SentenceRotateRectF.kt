/*
 * Groups an ordered list of rotated rectangles into one data value.
 */
package com.cytavel.android.odin.business.check.logic

import com.bramenia.android.vgo.data.BaseData

data class SentenceRotateRectF(
    val rotateRectF: List<RotateRectF>,
) : BaseData()
