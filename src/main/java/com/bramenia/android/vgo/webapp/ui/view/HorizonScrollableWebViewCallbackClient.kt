/*
 * Forwards each scroll and touch callback of a QbSdk WebView to that view's super_ implementation,
 * adding one behaviour for nested horizontal scrolling. On ACTION_DOWN it asks the parent not to
 * intercept, so the page gets the gesture first. When an over-scroll is clamped on either axis, it
 * lifts that request so an enclosing scroller can take over at the page edge.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.view.MotionEvent
import android.view.View
import androidx.core.view.MotionEventCompat
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

class HorizonScrollableWebViewCallbackClient(private val webView: WebView) : WebViewCallbackClient {
    override fun computeScroll(view: View?) {
        webView.super_computeScroll()
    }

    /**
     * Left empty, so invalidate callbacks are not forwarded.
     */
    override fun invalidate() {

    }

    override fun dispatchTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return webView.super_dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?, view: View?): Boolean {
        return webView.super_onInterceptTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View?) {
        // Clamping means the page hit its scroll limit. From then on the parent may intercept the
        // rest of the gesture.
        if (clampedX || clampedY) {
            view?.parent?.requestDisallowInterceptTouchEvent(false)
        }
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View?) {
        webView.super_onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(event: MotionEvent?, view: View?): Boolean {
        // A null event is reported as unhandled and never reaches the view.
        if (event == null) return false
        // Only ACTION_DOWN sets the flag. Later moves in the same gesture keep it until
        // onOverScrolled lifts it.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            view?.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return webView.super_onTouchEvent(event)
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View?): Boolean {
        return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

}
