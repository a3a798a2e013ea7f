/*
 * Keeps a content view sized to the part of the window left visible, so a soft keyboard does not
 * cover it. Creating an instance registers a global layout listener on the view and captures its
 * FrameLayout params; on each layout pass the usable height is recomputed and, only when it
 * differs from the last one, the view's height is pinned or reset and the optional callback is
 * told which case applies. The listener keeps the instance reachable, so the companion helpers
 * need not return it.
 */
package com.bramenia.android.vgo.webapp.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

// To use this class, simply invoke assistActivity() on an Activity that already called setContentView().
class AndroidBug5497Workaround private constructor(
    contentView: View,
    private val isImmersed: Boolean,
    private val callback: KeyboardVisibleCallback?
) {
    interface KeyboardVisibleCallback {
        fun onKeyboardVisible(remainedHeight: Int)
        fun onKeyboardInvisible(remainedHeight: Int)
    }

    /**
     * The view whose height is changed; the root view's height is the reference it is compared
     * against.
     */
    private val mChildOfContent: View = contentView
    /**
     * Starts at 0, so the first layout pass always takes the resize branch once.
     */
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams

    init {
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
            possiblyResizeChildOfContent()
        }
        // The view must sit in a FrameLayout; other layout params make this cast throw during
        // construction.
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        var usableHeight = r.bottom - r.top
        // When immersed, the status bar area counts as usable, so its height is added back to the
        // visible frame.
        if (isImmersed) {
            val context: Context = mChildOfContent.context
            val statusBarHeight: Int = ScreenDimenHelper.getStatusBarHeight(context)
            usableHeight += statusBarHeight
        }
        return usableHeight
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mChildOfContent.rootView
            val heightDifference = rootView.height - usableHeightNow
            val rootViewHeight = rootView.height
            // A gap over a quarter of the root height counts as the keyboard showing: root 2000
            // and usable 1100 give 900 > 500, so the height is pinned to 1100.
            if (heightDifference > rootViewHeight / 4) {
                frameLayoutParams.height = usableHeightNow
                callback?.onKeyboardVisible(usableHeightNow)
            } else {
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                callback?.onKeyboardInvisible(usableHeightNow)
            }
            // Changing the params alone does not relayout the view.
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        @JvmOverloads
        fun assistActivity(activity: Activity, isImmersed: Boolean = false, callback: KeyboardVisibleCallback? = null) {
            AndroidBug5497Workaround(getContentView(activity), isImmersed, callback)
        }

        fun assistView(contentView: View, isImmersed: Boolean) {
            AndroidBug5497Workaround(contentView, isImmersed, null)
        }

        private fun getContentView(activity: Activity): View {
            // The first child of the window's content frame is the view set by setContentView, so
            // nothing can be resized before that call.
            return (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
        }
    }

}
