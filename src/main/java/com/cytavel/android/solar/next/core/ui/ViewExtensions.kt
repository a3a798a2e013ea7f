/*
 * Builds GradientDrawable backgrounds themed by the host product id read from the core app config.
 * The top-level colors and orientation are chosen per product, with a fallback for any other id.
 * shapeWithAppMainColor applies them as a gradient before the caller's builder block runs. The
 * shape, colorInt and strokeAttr extensions let views and that block set properties with
 * assignment syntax.
 */
package com.cytavel.android.solar.next.core.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.LEO_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * This is read once, when this file's class is initialized, so every value below stays fixed for
 * the life of the process.
 */
private val hostProductId = CoreDelegateHelper.appConfig.hostProductId

@ColorInt
val appMainDrawableColor =
    when (hostProductId) {
        SOLAR_PRODUCT_ID -> -12741377
        LEO_PRODUCT_ID -> -16351
        else -> -10855681
    }

/**
 * For ids other than the two named products, this equals appMainDrawableColor, so the gradient
 * shows no change in color.
 */
@ColorInt
val appMainEndDrawableColor =
    when (hostProductId) {
        SOLAR_PRODUCT_ID -> -13390081
        LEO_PRODUCT_ID -> -10927
        else -> -10855681
    }

val appMainColorRotation = when (hostProductId) {
    SOLAR_PRODUCT_ID -> GradientDrawable.Orientation.LEFT_RIGHT
    LEO_PRODUCT_ID -> GradientDrawable.Orientation.BOTTOM_TOP
    else -> GradientDrawable.Orientation.TOP_BOTTOM
}

val buttonConfirmTextColor = when (hostProductId) {
    LEO_PRODUCT_ID -> -14211289
    else -> -1
}

/**
 * The val above already compiles to getAppMainDrawableColor on the JVM, so this function needs
 * another JVM name to avoid a signature clash.
 */
@JvmName("appMainDrawableColorOf")
fun getAppMainDrawableColor(): Int = appMainDrawableColor

@JvmName("appMainEndDrawableColorOf")
fun getAppMainEndDrawableColor(): Int = appMainEndDrawableColor

@JvmName("appMainColorRotationOf")
fun getAppMainColorRotation(): GradientDrawable.Orientation = appMainColorRotation

@JvmName("buttonConfirmTextColorOf")
fun getButtonConfirmTextColor(): Int = buttonConfirmTextColor

val ButtonCancelTextColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> -12741377
    else -> -14211289
}

val ButtonCancelBorderColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> -12741377
    else -> -1447447
}

// Setting assigns the view's background; reading only yields a new empty drawable.
var View.shape: GradientDrawable
    get() = GradientDrawable()
    set(value) {
        background = value
    }

// Write-only in practice: the getter always reports 0.
var GradientDrawable.colorInt: Int
    get() = 0
    set(value) {
        setColor(value)
    }

// Write-only in practice: the getter always reports null; a null value leaves the stroke unchanged.
var GradientDrawable.strokeAttr: Stroke?
    get() = null
    set(value) {
        if (value != null) {
            setStroke(value.width, value.color, value.dashWidth, value.dashGap)
        }
    }

fun shape(init: GradientDrawable.() -> Unit): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.init()
    return drawable
}

fun shapeWithAppMainColor(init: GradientDrawable.() -> Unit): GradientDrawable {
    val drawable = GradientDrawable()
    // A later setColor call inside init, for example through colorInt, replaces these gradient
    // colors with a solid fill.
    drawable.colors = intArrayOf(appMainDrawableColor, appMainEndDrawableColor)
    drawable.orientation = appMainColorRotation
    drawable.init()
    return drawable
}
