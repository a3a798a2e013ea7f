package com.bramenia.android.vgo.webapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

@Deprecated
public class HorizonScrollableWebView extends WebView {

    private OnScrollChangedListener onScrollChangedListener;

    public HorizonScrollableWebView(Context context) {
        super(context);
    }

    public HorizonScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A negative direction asks about scrolling left, and any other value asks about scrolling
     * right. range is the content width minus the visible width, so zero means the content fits.
     */
    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // The right edge is reported one pixel early: with range 100, an offset of 99 already
            // returns false.
            return offset < range - 1;
        }
    }

    /**
     * True when the content is wider than the view, whatever the current offset.
     */
    public boolean canScrollHor() {
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        return range > 0;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional. With none set, only the WebView's own handling runs.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Register a callback to be invoked when this view is scrolled.
     *
     * @param listener The listener will be called when this page is scrolled
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {
        // Holds a single listener. A new call replaces it, and null clears it.
        this.onScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        /**
         * Callback method to be invoked when the webview has been scrolled.
         *
         * @param l        Current horizontal scroll origin.
         * @param t        Current vertical scroll origin.
         * @param oldLeft  previous left offset.
         * @param oldTop   previous top offset.
         */
        void onScrollChanged(int l, int t, int oldLeft, int oldTop);
    }
}
