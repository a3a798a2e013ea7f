/*
 * A web view whose vertical scrolling is gated by two flags set from outside. The activity is
 * taken from the context, then the current fragment activity, then the current activity, which
 * must not be null.
 */
package com.cytavel.android.odin.business.check.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.cytavel.android.odin.utils.ActivityManager
import com.bramenia.android.vgo.webapp.ui.view.VerticalNestedScrollBaseWebApp

class CheckResultWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VerticalNestedScrollBaseWebApp(context, attrs) {

    var isScrollTop = true

    var isClickTop = false

    override fun canScrollVertically(direction: Int): Boolean {
        // Scrolling is allowed in either direction only when both flags are false. Since
        // isScrollTop starts true, the view reports that it cannot scroll until a caller clears
        // it.
        return !isScrollTop && !isClickTop
    }

    override val activity: Activity?
        get() = context as? Activity ?: ActivityManager.currentFragmentActivity
        ?: ActivityManager.currentActivity!!
}
