/*
 * Default toast delegate that passes either text or a string resource id to UIUtils.toast with the
 * given context.
 */
package com.bramenia.android.vgo.webapp

import android.content.Context
import com.bramenia.android.vgo.webapp.util.UIUtils

class DefaultToastDelegateIml : WebAppToastDelegate {
    override fun toast(context: Context, text: String) {
        UIUtils.toast(context, text)
    }

    override fun toast(context: Context, resId: Int) {
        UIUtils.toast(context, resId)
    }
}
