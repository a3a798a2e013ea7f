/*
 * Hides the loading indicator on the page's host activity. Nothing happens and no callback is sent
 * when that activity is not a FragmentActivity.
 */
package com.cytavel.android.odin.webapp.bridge.command

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinHideLoading : WebAppCommand {
    override fun name() = "odinHideLoading"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val activity = webApp.activity as? FragmentActivity ?: return
        CoreDelegateHelper.uiUtils.hideLoading(activity)
    }
}
