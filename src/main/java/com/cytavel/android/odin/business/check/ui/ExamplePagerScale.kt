/*
 * Scales a pager page on its graphics layer by its distance from the current scroll position.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.android.material.math.MathUtils
import kotlin.math.abs

/**
 * 示例页缩放：页面离当前位置越远，缩放越小。
 */
class ExamplePagerScale(
    private val pagerState: PagerState,
    private val page: Int,
) {
    operator fun invoke(graphicsLayer: GraphicsLayerScope) {
        // For example, current page 2, offset fraction 0.25 and page 3 give distance 0.75, so
        // scaleX is 0.925 and scaleY is 0.85; distances of 1 or more clamp to 0.9 and 0.8.
        val absoluteOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
        val pageOffset = abs(absoluteOffset)
        graphicsLayer.scaleX = MathUtils.lerp(0.9f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
        graphicsLayer.scaleY = MathUtils.lerp(0.8f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
    }
}
