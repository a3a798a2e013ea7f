/*
 * Shows a loading indicator over the host activity with optional text from "text", and does
 * nothing when the host is not a FragmentActivity.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import androidx.fragment.app.FragmentActivity

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinShowLoading :WebAppCommand {
    override fun name(): String = "odinShowLoading"
    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // The elvis return ends execute early, so showLoading only ever receives a non-null
        // activity.
        with(webApp.activity as? FragmentActivity ?: return) {
            val text = params?.get("text") as? String ?: ""
            CoreDelegateHelper.getUIUtils().showLoading(
                this,
                text
                )
        }
    }
}
