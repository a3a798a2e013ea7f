/*
 * Shows the loading indicator with page-supplied text on the host activity. Nothing happens when
 * that activity is not a FragmentActivity.
 */
package com.cytavel.android.odin.webapp.bridge.command

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinShowLoading : WebAppCommand {
    override fun name() = "odinShowLoading"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val activity = webApp.activity as? FragmentActivity ?: return
        // Missing or non-string text becomes an empty string. No callback is sent to the page.
        val loadingText = (params?.get("text") as? String) ?: ""
        CoreDelegateHelper.uiUtils.showLoading(activity, loadingText)
    }
}
