/*
 * A web-app bridge command named "setScrollState" that reads a scroll flag from the call's
 * parameters and hands it to a callback.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetScrollStateCommand(
    private val onFinish: (Boolean) -> Unit,
) : WebAppCommand {
    override fun name(): String {
        return "setScrollState"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // Treats null params, a missing key or a non-Boolean value as true.
        onFinish.invoke(params?.get("isScrollTop") as? Boolean ?: true)
    }
}
