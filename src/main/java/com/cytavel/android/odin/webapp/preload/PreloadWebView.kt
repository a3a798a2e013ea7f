/*
 * A BaseWebApp whose activity is resolved on each access rather than fixed by its context.
 */
package com.cytavel.android.odin.webapp.preload

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp

class PreloadWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseWebApp(context, attrs) {

    /**
     * A context that is not an Activity falls back to the current activity, and the !! throws when
     * there is none.
     */
    override val activity: Activity
        get() = context as? Activity ?: CoreDelegateHelper.activityManager.getCurrentActivity()!!
}
