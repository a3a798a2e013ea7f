package com.cytavel.android.odin.core.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Uses system display metrics, not the current activity's configuration.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this,
            Resources.getSystem().displayMetrics)

/**
 * Truncates: at density 1.5, 5.dp is 7.5, giving 7.
 */
val Int.dp: Int
    get() = this.toFloat().dp.toInt()

val Float.sp: Float
    get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, this,
            Resources.getSystem().displayMetrics)

/**
 * Also truncates: 7 px at density 2.0 gives 3.
 */
val Int.px2dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()


val Int.odinDp: Int
    get() = this.dp
