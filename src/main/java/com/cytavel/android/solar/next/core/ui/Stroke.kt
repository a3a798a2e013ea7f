/*
 * Describes a drawable outline as a width, a color and an optional dash pattern, with every field
 * mutable.
 */
package com.cytavel.android.solar.next.core.ui

import androidx.annotation.ColorInt

data class Stroke(
    var width: Int = 0,
    @ColorInt var color: Int = 0,
    var dashWidth: Float = 0f,
    var dashGap: Float = 0f
)
