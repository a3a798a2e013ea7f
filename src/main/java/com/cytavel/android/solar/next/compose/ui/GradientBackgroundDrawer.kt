/*
 * Fills the whole draw area with a linear gradient whose direction is an angle in degrees. The end
 * point sits on a circle around the center whose radius is half the diagonal. It is clamped into
 * the bounds and its y is flipped, so positive angles turn counterclockwise on screen. The start
 * point is that end point mirrored through the center.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class GradientBackgroundDrawer(
    val colors: List<Color>,
    val angle: Float
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val angleInRadians = angle / 180f * Math.PI
        val cos = cos(angleInRadians).toFloat()
        val sin = sin(angleInRadians).toFloat()
        val radius = sqrt(
            (drawScope.size.width.pow(2) + drawScope.size.height.pow(2))
        ) / 2f
        val offset = drawScope.center + Offset(cos * radius, sin * radius)
        // For a 100x100 area at 90°, the offset is (50, 120.7); y clamps to 100 and flips to 0, so
        // the gradient runs from (50,100) up to (50,0).
        val (x, y) = Offset(
            min(
                offset.x.coerceAtLeast(0f),
                drawScope.size.width
            ),
            drawScope.size.height - min(
                offset.y.coerceAtLeast(0f),
                drawScope.size.height
            )
        )
        drawScope.drawRect(
            brush = Brush.linearGradient(
                colors = colors,
                start = Offset(drawScope.size.width, drawScope.size.height) - Offset(x, y),
                end = Offset(x, y)
            ),
            size = drawScope.size
        )
    }

}
