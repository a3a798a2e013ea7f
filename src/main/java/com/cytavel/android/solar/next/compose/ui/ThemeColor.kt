/*
 * Groups six theme colors and a gradient rotation (default 0f) into one immutable, comparable,
 * copyable value.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.ui.graphics.Color

data class ThemeColor(
    val AppMainColor: Color,
    val AppMainEndColor: Color,
    val AppMainColorRotation: Float = 0f,
    val ButtonConfirmTextColor: Color,
    val ButtonCancelTextColor: Color,
    val ButtonCancelBorderColor: Color,
    val AppDeepMainColor: Color
)
