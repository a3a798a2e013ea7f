/*
 * Adds a shadow by appending a ShadowBackgroundDrawer to the modifier chain, and the drawer does
 * the painting. Note that spread is passed to the drawer last.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

/**
 * 阴影：按 shape 在组件下方绘制模糊、偏移、扩展后的阴影（inset 时画在组件内侧）
 */
fun Modifier.boxShadow(
    color: Color,
    borderRadius: Dp,
    spread: Dp,
    offset: DpOffset,
    shape: Shape,
    inset: Boolean = false
): Modifier = this.then(ShadowBackgroundDrawer(color, borderRadius, offset, shape, inset, spread))

/**
 * Takes the modifier as an argument, not as a receiver. shadowRadius is passed as borderRadius,
 * and shapeRadius is passed as the Shape.
 */
fun BoxShadow(
    modifier: Modifier = Modifier,
    color: Color,
    shadowRadius: Dp,
    spread: Dp,
    offset: DpOffset,
    shapeRadius: Shape,
    inset: Boolean = false
): Modifier = modifier.boxShadow(color, shadowRadius, spread, offset, shapeRadius, inset)
