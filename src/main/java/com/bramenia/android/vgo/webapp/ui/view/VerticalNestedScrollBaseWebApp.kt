/*
 * Implements NestedScrollingChild by passing each call to a NestedScrollingChildHelper, and
 * installs a callback client that turns the page's touch scrolling into those calls. Each override
 * returns false or does nothing when the helper is absent.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

/**
 * A BaseWebApp whose vertical drags are offered to a nested-scrolling parent first (through
 * VerticalNestedScrollWebViewCallbackClient), so a bottom sheet around the page can take them.
 */
open class VerticalNestedScrollBaseWebApp @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : BaseWebApp(context, attrs), NestedScrollingChild {

    // Null only while the View constructor runs, before this field is set.
    private var childHelper: NestedScrollingChildHelper? = NestedScrollingChildHelper(this)

    /**
     * Runs after childHelper is assigned because property initializers and init blocks execute in
     * declaration order. Placed above the field, the enable call would be a no-op.
     */
    init {
        isNestedScrollingEnabled = true
        VerticalNestedScrollWebViewCallbackClient(this, this).let {
            setWebViewCallbackClient(it)
            setWebViewClientExtension(VgoProxyWebViewClientExtension(it))
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper?.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled() = childHelper?.isNestedScrollingEnabled ?: false

    override fun startNestedScroll(axes: Int) = childHelper?.startNestedScroll(axes) ?: false

    override fun stopNestedScroll() {
        childHelper?.stopNestedScroll()
    }

    override fun hasNestedScrollingParent() = childHelper?.hasNestedScrollingParent() ?: false

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ) = childHelper?.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow) ?: false

    /**
     * Returns true when the parent took part of the scroll, and consumed then holds the dx and dy
     * it took.
     */
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) =
        childHelper?.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow) ?: false

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) =
        childHelper?.dispatchNestedFling(velocityX, velocityY, consumed) ?: false

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) =
        childHelper?.dispatchNestedPreFling(velocityX, velocityY) ?: false
}
