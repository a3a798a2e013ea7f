/*
 * A BaseWebApp that is configured for a product as soon as it is constructed, so it can be built
 * and loaded before any screen shows it.
 */
package com.cytavel.android.solar.next.webapp.preload

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.webapp.config.OdinWebViewConfigInitHelper
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp

class PreloadWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    config: ProductConfig
) : BaseWebApp(context, attrs) {

    init {
        OdinWebViewConfigInitHelper.initSdkWebView(this, config)
    }

    /**
     * Uses the view's context if it is an Activity, otherwise the current activity from the
     * activity manager; the !! throws when neither exists.
     */
    override val activity: Activity?
        get() = when (val contextMe = context) {
            is Activity -> contextMe
            else -> null
        } ?: CoreDelegateHelper.activityManager.getCurrentActivity()!!
}
