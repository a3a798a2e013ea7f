/*
 * A WebAppCommand whose behavior is a lambda. The lambda gets the command itself, so it can read
 * its own name.
 */
package com.cytavel.android.odin.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

class NamedWebAppCommand(
    private val name: String,
    val exec: (WebAppCommand, IWebApp, Map<String, Any?>?) -> Unit,
) : WebAppCommand {

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        exec(this, webApp, params)
    }

    override fun name(): String {
        return name
    }
}
