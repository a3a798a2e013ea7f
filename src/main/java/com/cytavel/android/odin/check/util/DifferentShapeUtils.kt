/*
 * Chooses button styling by the host product id: a pair of gradient colours, the gradient
 * direction and the text colour.
 */
package com.cytavel.android.odin.check.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * For unlisted ids both stops are the same colour, so the gradient draws flat.
 */
fun getBtnBackGroundColor() = when (CoreDelegateHelper.getAppConfig().hostProductId) {
    211 -> intArrayOf(0xFF33AEFF.toInt(), 0xFF3D94FF.toInt())
    611 -> intArrayOf(0xFFFFC021.toInt(), 0xFFFFD551.toInt())
    else -> {
        intArrayOf(0xFF5A5AFF.toInt(), 0xFF5A5AFF.toInt())
    }
}

fun getBtnColorOrientation() = when (CoreDelegateHelper.getAppConfig().hostProductId) {
    211 -> GradientDrawable.Orientation.LEFT_RIGHT
    611 -> GradientDrawable.Orientation.BOTTOM_TOP
    else -> GradientDrawable.Orientation.LEFT_RIGHT
}

/**
 * Only id 611 gets the dark text colour; every other id gets white.
 */
fun getBtnTextColor() = if (CoreDelegateHelper.getAppConfig()
        .hostProductId == 611
) 0xFF272727.toInt() else Color.WHITE
