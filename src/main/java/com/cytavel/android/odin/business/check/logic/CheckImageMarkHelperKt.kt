/*
 * Extension functions that turn a ResultBox's four corners into rectangles for placing marks; each
 * builds on getCheckRect's bounding box.
 */
@file:JvmName("CheckImageMarkHelperKt")

package com.cytavel.android.odin.business.check.logic

import android.graphics.Rect
import com.cytavel.android.odin.business.check.data.ResultBox
import kotlin.math.max
import kotlin.math.min

/**
 * Uses corners 1 and 4 as left, 1 and 2 as top, 2 and 3 as right, and 3 and 4 as bottom.
 */
fun ResultBox.getCheckRect(): Rect {
    return Rect().also {
        it.left = min(x1, x4)
        it.top = min(y1, y2)
        it.right = max(x2, x3)
        it.bottom = max(y3, y4)
    }
}

/**
 * A 40 by 20 box grows 15 upward and 30 rightward.
 */
fun ResultBox.getDeleteRect(): Rect {
    return this.getCheckRect().also {
        val height = it.height()
        val width = it.width()
        it.top -= height * 3 / 4
        it.right += width * 3 / 4
    }
}

/**
 * Shifts right by half the width and raises the box; for height 20, top moves up 4 and bottom up
 * 10.
 */
fun ResultBox.getInsertRect(): Rect {
    return this.getCheckRect().also {
        val height = it.height()
        val width = it.width()
        it.top -= height * 1 / 5
        it.bottom -= height * 1 / 2
        it.left += width / 2
        it.right += width / 2
    }
}
