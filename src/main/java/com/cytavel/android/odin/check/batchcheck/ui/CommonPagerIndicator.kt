/*
 * Keeps the selected tab index and the title rectangles supplied by the navigator, and calls
 * invalidate on each change so onDraw places the drawable from both.
 */
package com.cytavel.android.odin.check.batchcheck.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Tab indicator that draws indicatorDrawable under the selected title: drawableWidth wide in
 * MODE_EXACTLY (else as wide as the title), drawableHeight high, yOffset above the bottom edge.
 */
class CommonPagerIndicator(context: Context) : View(context), IPagerIndicator {
    var indicatorDrawable: Drawable? = null
    var drawableWidth = 0
    var drawableHeight = 0
    /**
     * Any mode other than MODE_EXACTLY sizes the drawable to the title width.
     */
    var mode = LinePagerIndicator.MODE_EXACTLY
    var yOffset = 0

    private var titleBounds: List<Rect> = emptyList()
    private var selected = 0

    override fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    override fun onPositionDataProvide(titleBounds: List<Rect>) {
        this.titleBounds = titleBounds
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn without a drawable or when the selected index has no title bounds.
        val drawable = indicatorDrawable ?: return
        val title = titleBounds.getOrNull(selected) ?: return
        val width = if (mode == LinePagerIndicator.MODE_EXACTLY) drawableWidth else title.width()
        // Example: a title spanning 100 to 300 with drawableWidth 40 gives left 180 and right 220;
        // height 50, yOffset 4 and drawableHeight 6 give top 40 and bottom 46.
        val left = title.centerX() - width / 2
        val bottom = height - yOffset
        drawable.setBounds(left, bottom - drawableHeight, left + width, bottom)
        drawable.draw(canvas)
    }
}
