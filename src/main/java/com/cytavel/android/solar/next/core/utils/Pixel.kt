package com.cytavel.android.solar.next.core.utils

import android.content.res.Resources
import android.util.TypedValue

// 用于将dp转为px
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

// 用于将sp转为px
val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * Uses system display metrics, not the activity's, and truncates toward zero: 1 at density 2.75
 * gives 2 px.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

val Int.dp2px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Divides by density and truncates, so 5 px at density 3 gives 1.
 */
val Int.px2dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.odinDp: Int
    get() = this.dp
