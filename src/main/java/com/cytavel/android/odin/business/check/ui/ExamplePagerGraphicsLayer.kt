/*
 * Scales a pager page by its distance from the current scroll position, and height shrinks more
 * than width.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.android.material.math.MathUtils
import kotlin.math.absoluteValue

private class ExamplePagerGraphicsLayer(
    private val pagerState: PagerState,
    private val page: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Pages further from the current one are drawn smaller.
        val pageOffset = ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
        // Clamping keeps the scale at its minimum from one page away on. For example, offset 0.5
        // gives scaleX 0.95 and scaleY 0.9, and offset 1 or more gives 0.9 and 0.8.
        val offsetFloat = pageOffset.coerceIn(0f, 1f)
        graphicsLayer.scaleX = MathUtils.lerp(0.9f, 1.0f, 1f - offsetFloat)
        graphicsLayer.scaleY = MathUtils.lerp(0.8f, 1.0f, 1f - offsetFloat)
    }
}
