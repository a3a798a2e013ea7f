package com.cytavel.android.odin.check.logic

import android.graphics.RectF
import com.bramenia.android.vgo.data.BaseData

/**
 * 旋转矩形框
 */
data class RotateRectF(
    val rectF : RectF, // 矩形框的坐标
    var rotate : Float // 旋转角度
): BaseData()
