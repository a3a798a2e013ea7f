/*
 * Wraps a name and a lambda into a WebAppCommand. execute runs the lambda with this command as its
 * receiver, so the lambda can call name().
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

class NamedWebAppCommand(
    private val name: String,
    val exec: WebAppCommand.(webApp: IWebApp, params: Map<String, Any>?) -> Unit
) : WebAppCommand {

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        exec.invoke(this, webApp, params)
    }

    override fun name() = name
}
