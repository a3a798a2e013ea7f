/*
 * Holds a rectangle with a rotation angle that can change after creation.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.RectF
import com.bramenia.android.vgo.data.BaseData

data class RotateRectF(
    val rectF: RectF,
    var rotate: Float,
) : BaseData()
