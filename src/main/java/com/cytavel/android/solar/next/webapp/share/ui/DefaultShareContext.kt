/*
 * Adapts a plain Activity to IShareContext so the share kit can show and hide loading through the
 * core UI utilities.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.share.shareInterface.IShareContext
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class DefaultShareContext(
    override val activity: Activity
) : IShareContext {
    override fun dismissLoading() {
        // The safe cast passes null when the activity is not a FragmentActivity, and the same
        // holds for showLoading.
        CoreDelegateHelper.getUIUtils().hideLoading(activity as? FragmentActivity)
    }

    override fun showLoading() {
        CoreDelegateHelper.getUIUtils().showLoading(activity as? FragmentActivity)
    }
}
