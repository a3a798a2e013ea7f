/*
 * Holds an initially empty list of factories, each building a web-app command for a given IWebApp.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.webappinterface.IWebApp

object VgoWebAppCommandUtils {
    private val commands = arrayListOf<(IWebApp) -> IVgoWebAppCommand<*, *>>()

    fun getCommands(): List<(IWebApp) -> IVgoWebAppCommand<*, *>> = commands
}
