/*
 * Connects the ProxyWebViewClientExtension hooks to a WebViewCallbackClient. Each overridden view
 * callback (touch, intercept, scroll, over-scroll, computeScroll and invalidate) passes its
 * arguments straight to callbackClient and returns its result.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.view.MotionEvent
import android.view.View

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebViewCallbackClient

/**
 * Adds no state of its own. Its behaviour comes from the client passed in, such as
 * VerticalNestedScrollWebViewCallbackClient, which in turn calls the web view's super_ methods.
 */
class VgoProxyWebViewClientExtension(private val callbackClient: WebViewCallbackClient) : ProxyWebViewClientExtension() {
    override fun computeScroll(webView: View?) {
        callbackClient.computeScroll(webView)
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        return callbackClient.dispatchTouchEvent(motionEvent, webView)
    }

    override fun invalidate() {
        callbackClient.invalidate()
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
        return callbackClient.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent,
                webView
        )
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        return callbackClient.onInterceptTouchEvent(motionEvent, webView)
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
        webView: View?
    ) {
        callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, webView)
    }

    override fun onScrollChanged(
        newX: Int,
        newY: Int,
        oldX: Int,
        oldY: Int,
        webView: View?
    ) {
        callbackClient.onScrollChanged(newX, newY, oldX, oldY, webView)
    }

    /**
     * Touch events reach the nested-scroll logic only through this forward, so the client decides
     * what the web view consumes and what this call returns.
     */
    override fun onTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
        return callbackClient.onTouchEvent(motionEvent, webView)
    }
}
