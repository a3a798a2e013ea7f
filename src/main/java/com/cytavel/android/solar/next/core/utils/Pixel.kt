/*
 * Converts between dp, sp and pixels using the system display metrics. Extension properties serve
 * Kotlin callers. The JvmName-annotated functions let Java call them as statics such as dpOf,
 * dpOfReceiver and dp2pxOf.
 */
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
 * The Int result is truncated toward zero, e.g. 1 dp at density 2.75 gives 2.75 and becomes 2 px.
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
 * Integer input divided by density, then truncated: 5 px at density 3 gives 1 dp.
 */
val Int.px2dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.odinDp: Int
    get() = this.dp

@JvmName("dpOf")
fun getDp(value: Float): Float = value.dp

@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp

@JvmName("dpOfReceiver")
fun Float.getDp(): Float = dp

@JvmName("dpOfReceiver")
fun Int.getDp(): Int = dp

@JvmName("dp2pxOf")
fun getDp2px(value: Int): Int = value.dp2px

@JvmName("px2dpOf")
fun getPx2dp(value: Int): Int = value.px2dp

@JvmName("px2dpOfReceiver")
fun Int.getPx2dp(): Int = px2dp

@JvmName("odinDpOf")
fun getOdinDp(value: Int): Int = value.odinDp

@JvmName("odinDpOfReceiver")
fun Int.getOdinDp(): Int = odinDp
