/*
 * Routes a web view's touch events through vertical nested scrolling with the
 * NestedScrollingChild. Every ACTION_MOVE is first offered to the parent, the leftover drives the
 * web view through its super_ methods, and any remainder is offered to the parent again. resetData
 * clears the gesture state (mChange, mNestedYOffset and the two result arrays) on each
 * ACTION_DOWN. Unlike VerticalNestedScrollWebViewCallbackClient, this class has no touch slop or
 * direction test, so horizontal and tiny moves also go through nested dispatch. All other
 * callbacks forward to the web view unchanged.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.view.MotionEvent
import android.view.View

import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

@Deprecated(message = "由于直播多个页面都要使用webview 所以使用共用webview的方式已不合时 使用VerticalNestedScrollWebViewCallbackClient")
internal class VgoWebViewCallbackClient(
        private val webView: WebView,
        private val nestedScrollingChild: NestedScrollingChild
) : WebViewCallbackClient {

    /**
     * Shift of this view from the latest nested dispatch; index 1 is the vertical part.
     */
    private val mScrollOffset = IntArray(2)
    /**
     * Amount the parent consumed during pre-scroll; index 1 is the vertical part.
     */
    private val mScrollConsumed = IntArray(2)

    /**
     * True after the web view was sent a synthetic cancel, until nested movement stops.
     */
    private var mChange = false
    private var mLastMotionY = 0
    /**
     * Running vertical shift of this view caused by parent scrolling, applied to every later event
     * of the gesture.
     */
    private var mNestedYOffset = 0

    private fun resetData() {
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
            webView: View?
    ) {
        // Any edge clamp lets the parent intercept again, even in the middle of a nested drag.
        if (clampedX || clampedY) {
            webView?.parent?.requestDisallowInterceptTouchEvent(false)
        }
        this.webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, webView: View?) {
        this.webView.super_onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        motionEvent ?: return false
        // Copied before mNestedYOffset is applied, so it carries only this move's nested shifts;
        // it is recycled at the end.
        val me = MotionEvent.obtain(motionEvent)
        val action = MotionEventCompat.getActionMasked(motionEvent)
        if (action == MotionEvent.ACTION_DOWN) {
            resetData()
        }
        // y is read before the offset, so the delta uses the raw position.
        val y = motionEvent.y.toInt()
        motionEvent.offsetLocation(0f, mNestedYOffset.toFloat())
        var ret = false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mLastMotionY = y
                nestedScrollingChild.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                // Keeps the parent from intercepting until onOverScrolled reports a clamped edge.
                webView?.parent?.requestDisallowInterceptTouchEvent(true)
                ret = this.webView.super_onTouchEvent(motionEvent)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                nestedScrollingChild.stopNestedScroll()
                ret = this.webView.super_onTouchEvent(motionEvent)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                nestedScrollingChild.stopNestedScroll()
                ret = this.webView.super_onTouchEvent(motionEvent)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: last y 200 and current y 170 give 30.
                var mDeltaY = mLastMotionY - y

                if (nestedScrollingChild.dispatchNestedPreScroll(
                                0, mDeltaY, mScrollConsumed, mScrollOffset)) {
                    mDeltaY -= mScrollConsumed[1]
                    me.offsetLocation(0f, mScrollOffset[1].toFloat())
                    mNestedYOffset += mScrollOffset[1]
                }
                val oldY = this.webView.scrollY
                // Saves the position in the frame after the shift, so the parent's move is not
                // counted twice.
                mLastMotionY = y - mScrollOffset[1]
                // At the top, scrollY 0 with delta -40 keeps scrollY at 0, so dyConsumed is 0 and
                // all -40 goes to the parent as unconsumed.
                val scrollY = Math.max(0, oldY + mDeltaY)
                val dyConsumed = scrollY - oldY
                val dyUnconsumed = mDeltaY - dyConsumed
                if (nestedScrollingChild.dispatchNestedScroll(
                                0, dyConsumed, 0, dyUnconsumed, mScrollOffset)) {
                    mLastMotionY -= mScrollOffset[1]
                    me.offsetLocation(0f, mScrollOffset[1].toFloat())
                    mNestedYOffset += mScrollOffset[1]
                }
                // When the parent takes part of the drag, the web view is cancelled once. When the
                // parent stops taking it, the copy becomes ACTION_DOWN so the web view starts a
                // fresh gesture at the current point. The results of these two injected calls are
                // not stored in ret.
                if (mScrollConsumed[1] != 0 || mScrollOffset[1] != 0) {
                    if (!mChange) {
                        mChange = true
                        val me_cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        this.webView.super_onTouchEvent(me_cancel)
                        me_cancel.recycle()
                    }
                } else {
                    if (mChange) {
                        mChange = false
                        me.action = MotionEvent.ACTION_DOWN
                        this.webView.super_onTouchEvent(me)
                    } else {
                        ret = this.webView.super_onTouchEvent(me)
                    }
                }
            }
        }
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
            webView: View?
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
