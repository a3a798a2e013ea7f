/*
 * Converts dp, sp and pixels with the system display metrics, adding JVM-named wrappers for Java
 * callers.
 */
package com.cytavel.android.odin.core.utils

import android.content.res.Resources
import android.util.TypedValue

val Float.dp: Float
    get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this,
            Resources.getSystem().displayMetrics)

/**
 * Truncates after scaling: at density 2.75, 3.dp is 8.25 and becomes 8.
 */
val Int.dp: Int
    get() = this.toFloat().dp.toInt()

val Float.sp: Float
    get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, this,
            Resources.getSystem().displayMetrics)

/**
 * Divides pixels by density and then truncates, so 100 px at density 3 gives 33.
 */
val Int.px2dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()


val Int.odinDp: Int
    get() = this.dp

/**
 * Without JvmName, this function and Float.getDp() would both compile to a static getDp(float),
 * the same signature as the Float.dp getter.
 */
@JvmName("dpOf")
fun getDp(value: Float): Float = value.dp

@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp

@JvmName("dpOfReceiver")
fun Float.getDp(): Float = dp

@JvmName("dpOfReceiver")
fun Int.getDp(): Int = dp

@JvmName("px2dpOf")
fun getPx2dp(value: Int): Int = value.px2dp

@JvmName("px2dpOfReceiver")
fun Int.getPx2dp(): Int = px2dp

@JvmName("odinDpOf")
fun getOdinDp(value: Int): Int = value.odinDp

@JvmName("odinDpOfReceiver")
fun Int.getOdinDp(): Int = odinDp
