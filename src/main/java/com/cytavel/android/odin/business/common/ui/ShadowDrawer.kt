/*
 * Builds a Compose modifier that paints a box shadow for any Shape, either outside the content or
 * as an inner shadow. At draw time it grows or shrinks the shape's outline by the spread, blurs it
 * with a framework paint and shifts it by the offset. For the inner case it also clips to the
 * shape and inverts the layer's alpha, so only the rim around the shifted shape stays visible.
 * Inner shadows are drawn over the content and outer shadows under it.
 */
package com.cytavel.android.odin.business.common.ui

import android.graphics.BlurMaskFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

/**
 * 阴影
 *
 */
fun ShadowBackgroundDrawer(
    color: Color,
    blurRadius: Dp,
    offset: DpOffset,
    shape: Shape,
    inset: Boolean,
    spread: Dp
) = Modifier.drawWithCache {
    onDrawWithContent {

        /** 绘制子组件到画布 */
        if (inset) {
            // Drawing the content first lets the inner shadow land on top of it.
            drawContent()
        }

        val canvas = drawContext.canvas

        /** 获取颜色信息 */
        val colorARGB = color.toArgb()

        // Blur is applied only for a finite, non-zero radius; 0, NaN or infinity leaves a sharp
        // edge.
        val hasRadius = blurRadius.value.isInfinite().not() && blurRadius.value.isNaN()
            .not() && blurRadius.value != 0f

        val paint = Paint().apply {
            val frameworkPaint = asFrameworkPaint()
            if (hasRadius) {
                frameworkPaint.maskFilter =
                    BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
            }
            frameworkPaint.color = colorARGB
        }

        var spreadPx = spread.toPx()
        if (inset) {
            // A negative spread shrinks the outline. For example, 100x50 px with spreadPx 8 gives
            // 116x66 outside, but 84x34 when inset.
            spreadPx = -spreadPx
        }
        val hasSpread = spreadPx != 0f

        val size = this.size
        val layoutDirection = this.layoutDirection
        val density = Density(this.density, this.fontScale)

        val shadowOutline = if (hasSpread) {
            val spreadSize = Size(
                width = size.width + 2 * spreadPx, height = size.height + 2 * spreadPx
            )
            shape.createOutline(spreadSize, layoutDirection, density)
        } else null

        // With no spread, the shadow uses the shape at its own size.
        val shapeOutline = shadowOutline ?: shape.createOutline(size, layoutDirection, density)

        drawContext.canvas.nativeCanvas.run {
            // restoreToCount with this checkpoint later undoes the clip, the translation and the
            // layer together, since the Compose canvas wraps this native one.
            val checkPoint = save()
            if (inset) {
                // The clip always uses the unspread outline, so an inner shadow never leaks
                // outside the element.
                val outline = if (hasSpread) {
                    shape.createOutline(size, layoutDirection, density)
                } else {
                    shapeOutline
                }
                when (outline) {
                    is Outline.Generic -> canvas.clipPath(outline.path, ClipOp.Intersect)
                    is Outline.Rounded -> {
                        val path = Path()
                        path.addRoundRect(outline.roundRect)
                        canvas.clipPath(path, ClipOp.Intersect)
                    }

                    is Outline.Rectangle -> canvas.clipRect(outline.rect, ClipOp.Intersect)
                }

                val engineRect = outline.bounds
                val left = engineRect.left
                val top = engineRect.top
                val right = engineRect.right
                val bottom = engineRect.bottom

                val layerPaint = android.graphics.Paint().apply {
                    // The matrix keeps the RGB values and sets alpha to color.alpha*255 minus the
                    // pixel's alpha. With alpha 0.5, painted pixels at 127.5 become clear and
                    // empty pixels become 127.5, leaving colour only around the shape.
                    colorFilter = ColorMatrixColorFilter(
                        ColorMatrix(
                            floatArrayOf(
                                1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, -1f, color.alpha * 255,
                            )
                        )
                    )
                }

                saveLayer(left, top, right, bottom, layerPaint)
            }
            // Subtracting spreadPx recentres the resized outline: at offset 0, an outer 116 px
            // shape starts at -8, and an inner 84 px shape starts at 8.
            canvas.translate(offset.x.toPx() - spreadPx, offset.y.toPx() - spreadPx)
            canvas.drawOutline(shapeOutline, paint)
            restoreToCount(checkPoint)
        }
        if (!inset) {
            // An outer shadow is drawn first, so the content drawn here covers it.
            drawContent()
        }
    }
}
