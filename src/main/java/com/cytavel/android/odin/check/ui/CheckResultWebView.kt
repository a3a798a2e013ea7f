/*
 * A web view for check results. It applies the SDK web view config when it is constructed and
 * finds its Activity through a fallback chain. On reload it adds a fresh timestamp parameter. Two
 * public flags, set from outside, decide whether it reports that it can scroll vertically.
 */
package com.cytavel.android.odin.check.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.config.OdinWebViewConfigInitHelper
import com.bramenia.android.vgo.webapp.ui.view.VerticalNestedScrollBaseWebApp

class CheckResultWebView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : VerticalNestedScrollBaseWebApp(context, attributeSet) {
    init {
        OdinWebViewConfigInitHelper.initSdkWebView(this, OdinProductConfig())
    }

    /**
     * The context is used if it is an Activity. Otherwise the current fragment activity is used,
     * then the current activity. The last step throws if none exists.
     */
    override val activity: Activity?
        get() = context as? Activity
            ?: CoreDelegateHelper.activityManager.getCurrentFragmentActivity()
            ?: CoreDelegateHelper.activityManager.getCurrentActivity()!!

    override fun reload() {
        // The timestamp makes each reload URL differ from the last.
        // An earlier timestamp is dropped first, so repeated reloads do not pile them up.
        val uri = Uri.parse(url)
        // Example: "a=1&pageReloadTime=5" becomes "a=1" before the new time is added. With no
        // query, this is null and only the timestamp is appended.
        val query = uri.encodedQuery?.split('&')?.filterNot { it.startsWith("pageReloadTime=") }?.joinToString("&")
        loadUrl(
            uri.buildUpon()
                .encodedQuery(query)
                .appendQueryParameter(
                    "pageReloadTime",
                    System.currentTimeMillis().toString()
                )
                .build()
                .toString()
        )
    }

    var isScrollTop = true
    var isClickTop = false

    /**
     * Whenever either flag is set, this returns false for both directions, whatever the content's
     * real scroll position.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return !isScrollTop && !isClickTop
    }
}
