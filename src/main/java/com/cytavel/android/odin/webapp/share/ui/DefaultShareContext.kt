/*
 * Share context bound to an activity, whose loading indicator is shown and hidden through the
 * app's UI utilities, passing null when the activity is not a FragmentActivity.
 */
package com.cytavel.android.odin.webapp.share.ui

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.vallenix.android.solar.share.shareInterface.IShareContext
import com.cytavel.android.odin.core.CoreDelegateHelper

class DefaultShareContext(
    override val activity: Activity
) : IShareContext {
    override fun dismissLoading() {
        CoreDelegateHelper.getUIUtils().hideLoading(activity as? FragmentActivity)
    }

    override fun showLoading() {
        CoreDelegateHelper.getUIUtils().showLoading(activity as? FragmentActivity)
    }

}
