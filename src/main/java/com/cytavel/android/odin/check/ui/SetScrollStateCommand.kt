/*
 * Handles the setScrollState web bridge command by passing isScrollTop to onFinish. A null params
 * map, a missing key or a non-Boolean value all count as true.
 */
package com.cytavel.android.odin.check.ui

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetScrollStateCommand(private val onFinish: (Boolean) -> Unit) : WebAppCommand {

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val isTop = params?.get("isScrollTop") as? Boolean ?: true
        onFinish.invoke(isTop)
    }

    override fun name(): String {
        return "setScrollState"
    }
}
