/*
 * Builds a click listener that reports a double click when two clicks come within 300 ms.
 */
package com.bramenia.android.vgo.webapp.util

import android.view.View

object ViewUtils {
    private const val TIME_DOUBLE_CLICK = 300L

    /** 获取双击事件监听  */
    @JvmStatic
    fun getDoubleClickLister(doubleClickDelegate: DoubleClickDelegate) = object : View.OnClickListener {
        // Each listener has its own lastClickTime.
        var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (System.currentTimeMillis() - lastClickTime < TIME_DOUBLE_CLICK) {
                //双击事件
                doubleClickDelegate.onDoubleClick()
            }
            // This is updated on every click, so three quick clicks report two double clicks.
            lastClickTime = System.currentTimeMillis()
        }
    }

    interface DoubleClickDelegate {
        fun onDoubleClick()
    }
}
