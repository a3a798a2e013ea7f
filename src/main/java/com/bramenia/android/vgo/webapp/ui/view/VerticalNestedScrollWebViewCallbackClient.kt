/*
 * Makes a web view's vertical drags work with nested scrolling. The web view sends each touch
 * event to onTouchEvent. There, the drag is first reported to the NestedScrollingChild, then the
 * web view scrolls itself through its super_ methods, and then any leftover is reported to the
 * parent. Each drag must first pass the touch-slop test and then a first-direction test, and only
 * after that does it reach nested dispatch. Flags track these stages, and resetData clears them on
 * every ACTION_DOWN. Shifts caused by the parent add up in mNestedYOffset and are applied to later
 * events. onOverScrolled reads inNestedTouchMove to decide whether the parent may intercept again,
 * and the other callbacks forward unchanged.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

import kotlin.math.abs

internal class VerticalNestedScrollWebViewCallbackClient(
    private val webView: WebView,
    private val nestedScrollingChild: NestedScrollingChild,
) : WebViewCallbackClient {
    /**
     * Distance in pixels a finger must travel from the ACTION_DOWN point, on either axis, before
     * the gesture counts as a scroll.
     */
    private val touchSlop = ViewConfiguration.getTouchSlop()
    /**
     * Shift of this view on screen reported by the latest nested dispatch; index 1 is the vertical
     * part.
     */
    private val mScrollOffset = IntArray(2)
    /**
     * Amount the parent took during pre-scroll; index 1 is the vertical part.
     */
    private val mScrollConsumed = IntArray(2)

    private var inNestedTouchMove = false
    /**
     * Set once a move leaves the slop, so later small moves skip the slop test for the rest of the
     * gesture.
     */
    private var scrollStarted = false
    private var firstMove = true
    /**
     * Decided on the first move past the slop: true only when |dy| > |dx|, so a 5,5 diagonal
     * counts as horizontal and bypasses nested scrolling until the next ACTION_DOWN.
     */
    private var firstMoveDirectionIsVertical = false
    /**
     * True while the web view holds a synthetic cancel because the parent is taking the drag.
     */
    private var mChange = false
    private var mLastMotionX = 0
    private var mLastMotionY = 0
    /**
     * Total vertical shift of this view caused by the parent during the gesture; it is added to
     * each incoming event.
     */
    private var mNestedYOffset = 0

    private fun resetData() {
        scrollStarted = false
        inNestedTouchMove = false
        firstMove = true
        firstMoveDirectionIsVertical = false
        mChange = false
        mNestedYOffset = 0
        mScrollConsumed[0] = 0
        mScrollConsumed[1] = 0
        mScrollOffset[0] = 0
        mScrollOffset[1] = 0
    }

    override fun computeScroll(webView: View?) {
        this.webView.super_computeScroll()
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        return this.webView.super_dispatchTouchEvent(motionEvent)
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        return this.webView.super_onInterceptTouchEvent(motionEvent)
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
        webView: View?,
    ) {
        if (clampedX || clampedY) {
            // Returns the gesture to the parent only when an edge is hit outside a nested vertical
            // drag; during one, the parent already receives the leftover through
            // dispatchNestedScroll.
            if (!inNestedTouchMove) {
                webView?.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        this.webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, webView: View?) {
        this.webView.super_onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        motionEvent ?: return false
        // Copy used on the move path. It is taken before mNestedYOffset is applied, so it carries
        // only this move's nested shifts, and it is recycled on every exit.
        val me = MotionEvent.obtain(motionEvent)
        val action = MotionEventCompat.getActionMasked(motionEvent)
        if (action == MotionEvent.ACTION_DOWN) {
            resetData()
        }
        val x = motionEvent.x.toInt()
        val y = motionEvent.y.toInt()
        // x and y were read first, so deltas use the raw position while the event passed on is
        // shifted.
        motionEvent.offsetLocation(0f, mNestedYOffset.toFloat())
        var ret = false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mLastMotionX = x
                mLastMotionY = y
                nestedScrollingChild.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                // Blocks parent interception until onOverScrolled releases it at a clamped edge.
                webView?.parent?.requestDisallowInterceptTouchEvent(true)
                ret = this.webView.super_onTouchEvent(motionEvent)
            }
            // A second finger ends the nested scroll, but later moves still run through the checks
            // below.
            MotionEvent.ACTION_POINTER_DOWN -> {
                inNestedTouchMove = false
                nestedScrollingChild.stopNestedScroll()
                ret = this.webView.super_onTouchEvent(motionEvent)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                inNestedTouchMove = false
                nestedScrollingChild.stopNestedScroll()
                ret = this.webView.super_onTouchEvent(motionEvent)
            }
            MotionEvent.ACTION_MOVE -> {
                // mLastMotionX is set only at ACTION_DOWN, so mDeltaX is measured from the down
                // point, and mLastMotionY stays there until a move reaches the nested path. With a
                // slop of 8, moving from y 100 to 95 with dx 2 stays inside the slop and the raw
                // event goes to the web view. Reaching y 90 gives dy 10 and starts the scroll.
                var mDeltaX = mLastMotionX - x
                var mDeltaY = mLastMotionY - y
                if (!scrollStarted && abs(mDeltaX) < touchSlop && abs(mDeltaY) < touchSlop) {
                    inNestedTouchMove = false
                    me.recycle()
                    return this.webView.super_onTouchEvent(motionEvent)
                } else {
                    scrollStarted = true
                }
                if (firstMove) {
                    firstMove = false
                    firstMoveDirectionIsVertical = abs(mDeltaX) < abs(mDeltaY)
                }
                if (!firstMoveDirectionIsVertical) {
                    inNestedTouchMove = false
                    me.recycle()
                    return this.webView.super_onTouchEvent(motionEvent)
                }
                inNestedTouchMove = true

                // The parent gets first claim on the delta. Whatever it consumed is removed, and
                // any shift of this view is applied to the copy and to the running offset.
                if (nestedScrollingChild.dispatchNestedPreScroll(
                        0, mDeltaY, mScrollConsumed, mScrollOffset)) {
                    mDeltaY -= mScrollConsumed[1]
                    me.offsetLocation(0f, mScrollOffset[1].toFloat())
                    mNestedYOffset += mScrollOffset[1]
                }
                val oldY = this.webView.scrollY
                // Stores the finger position in the frame after the parent's shift, so the next
                // delta does not count it again.
                mLastMotionY = y - mScrollOffset[1]
                // Estimate clamped at the top: with scrollY 30 and delta -50, scrollY becomes 0,
                // dyConsumed is -30, and dyUnconsumed is -20, which is offered to the parent.
                val scrollY = Math.max(0, oldY + mDeltaY)
                val dyConsumed = scrollY - oldY
                val dyUnconsumed = mDeltaY - dyConsumed
                if (nestedScrollingChild.dispatchNestedScroll(
                        0, dyConsumed, 0, dyUnconsumed, mScrollOffset)) {
                    mLastMotionY -= mScrollOffset[1]
                    me.offsetLocation(0f, mScrollOffset[1].toFloat())
                    mNestedYOffset += mScrollOffset[1]
                }
                // While the parent consumes or moves the view, the web view is sent one synthetic
                // ACTION_CANCEL, guarded by mChange. When nested movement stops, the next copy is
                // resent as ACTION_DOWN so the web view starts a fresh gesture at that point.
                if (mScrollConsumed[1] != 0 || mScrollOffset[1] != 0) {
                    if (!mChange) {
                        mChange = true
                        val me_cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        ret = this.webView.super_onTouchEvent(me_cancel)
                        me_cancel.recycle()
                    }
                } else {
                    if (mChange) {
                        mChange = false
                        me.action = MotionEvent.ACTION_DOWN
                        ret = this.webView.super_onTouchEvent(me)
                    } else {
                        ret = this.webView.super_onTouchEvent(me)
                    }
                }
            }
        }
        // Only the copy is recycled; the incoming event stays with its caller.
        me.recycle()
        return ret
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean,
        webView: View?,
    ): Boolean {
        return this.webView.super_overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }

    override fun invalidate() {
        // do nothing
    }
}
