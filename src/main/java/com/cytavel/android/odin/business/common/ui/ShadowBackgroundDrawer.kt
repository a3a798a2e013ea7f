/*
 * Draws only a soft drop shadow shaped like a rounded rectangle that fills the draw area. The
 * rectangle's own fill is fully transparent, so the platform paint's shadow layer is all that
 * shows. Each invoke reads sizes and density from the scope it is given.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * 封装有阴影的背景绘制方法
 */
class ShadowBackgroundDrawer(
    private val color: Color,
    private val shadowAlpha: Float,
    private val shadowRadius: Dp,
    private val shadowOffsetX: Dp,
    private val shadowOffsetY: Dp,
    private val cornerRadius: Dp
) : (DrawScope) -> Unit {

    // 为 true 时圆角取高度的一半（胶囊形）
    private val isPill: Boolean = false

    override fun invoke(scope: DrawScope) {
        // Same hue with alpha 0, used as the fill so the rectangle itself stays invisible;
        // shadowColorAlpha carries the visible shadow.
        val shadowColor = color.copy(alpha = 0f).toArgb()
        val shadowColorAlpha = color.copy(alpha = shadowAlpha).toArgb()
        val transparent = Color.Transparent

        scope.drawIntoCanvas {
            val paint = Paint().apply {
                color = transparent
            }

            val frameworkPaint = paint.asFrameworkPaint().apply {
                this.color = shadowColor
                // Blur radius and offsets are converted from Dp with the scope's density, e.g.
                // 4.dp at density 2 gives 8px.
                setShadowLayer(
                    with(scope) { shadowRadius.toPx() },
                    with(scope) { shadowOffsetX.toPx() },
                    with(scope) { shadowOffsetY.toPx() },
                    shadowColorAlpha)
            }

            // Corner radius comes from cornerRadius; in pill mode it is half the height instead.
            it.drawRoundRect(
                0f,
                0f,
                scope.size.width,
                scope.size.height,
                if (isPill) scope.size.height / 2 else with(scope) { cornerRadius.toPx() },
                if (isPill) scope.size.height / 2 else with(scope) { cornerRadius.toPx() },
                paint
            )
        }
    }
}
