/*
 * Bridge command that hides the shared loading indicator for the hosting activity; it does nothing
 * unless that activity is a FragmentActivity, and it never sends a callback to the page.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 隐藏loading
 */
class OdinHideLoading : WebAppCommand {
    override fun name() = "odinHideLoading"

    override fun execute(
        webApp: IWebApp,
        params: Map<String, Any>?
    ) {
        val activity = webApp.activity
        if (activity is FragmentActivity)
            CoreDelegateHelper.getUIUtils().hideLoading(activity)
    }
}
