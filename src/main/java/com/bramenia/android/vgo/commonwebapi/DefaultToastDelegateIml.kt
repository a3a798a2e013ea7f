/*
 * The toast delegate CommonWebApiConfig uses when none is given; both overloads pass the resource
 * id or text unchanged to UIUtils.toast.
 */
package com.bramenia.android.vgo.commonwebapi

import android.content.Context
import com.bramenia.android.vgo.commonwebapi.util.UIUtils

class DefaultToastDelegateIml : WebAppToastDelegate {
    override fun toast(context: Context, resId: Int) {
        UIUtils.toast(context, resId)
    }

    override fun toast(context: Context, text: String) {
        UIUtils.toast(context, text)
    }

}
