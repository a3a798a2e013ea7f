/*
 * Wraps content in a transparent, square-cornered Material 3 Card and draws a blurred
 * rounded-rectangle shadow behind it using the framework shadow layer. The ShadowElevation offsets
 * become padding around the card, and the color, alpha, offsets and shapeElevation values feed the
 * shadow paint on each draw.
 */
@file:JvmName("ShadowElevationKt")

package com.cytavel.android.odin.business.common.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 阴影布局
 * @param modifier Modifier 装饰器
 * @param color Color 阴影颜色
 * @param elevation ShadowElevation 阴影位置
 * @param shapeElevation Dp 阴影弧度
 * @param offsetX Dp x轴偏移
 * @param offsetY Dp y轴偏移
 * @param alpha Float 透明度
 * @param content ColumnScope
 */
@Composable
fun ShadowLayout(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF000000),
    elevation: ShadowElevation = ShadowElevation(),
    shapeElevation: Dp = 10.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    alpha: Float = 0.5f,
    content: @Composable ColumnScope.() -> Unit
) {
    // Because padding comes before drawBehind, the drawn rectangle matches the card's area while
    // the offsets reserve room around it for the blur.
    val processedModifier = modifier
        .padding(start = elevation.offStart, top = elevation.offTop, end = elevation.offEnd, bottom = elevation.offBottom)
        .drawBehind {
            // 在内容下方绘制带模糊和偏移的彩色阴影
            val shadowColor = color.copy(alpha = alpha).toArgb()
            val transparentColor = color.copy(alpha = 0f).toArgb()
            drawIntoCanvas { canvas ->
                val paint = Paint()
                val frameworkPaint = paint.asFrameworkPaint()
                // The fill is fully transparent, so only the shadow layer shows, not the rectangle
                // itself.
                frameworkPaint.color = transparentColor
                // shapeElevation serves as both the blur radius and the corner radius: 10.dp at
                // density 2 gives 20 px for each.
                frameworkPaint.setShadowLayer(shapeElevation.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
                canvas.drawRoundRect(
                    0f, 0f, size.width, size.height,
                    shapeElevation.toPx(), shapeElevation.toPx(), paint
                )
            }
        }
    // The card is transparent with 0.dp corners, so the shadow drawn behind it stays visible
    // around the content.
    Card(
        modifier = processedModifier,
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        elevation = CardDefaults.cardElevation(),
        content = content
    )

}
