/*
 * Builds the JavaScript bridge for one web app. with() starts a builder, and addCommand and
 * addCommandList collect commands keyed by name, where the first registration wins. build() then
 * appends the common commands, wraps the list in CommandWebAppApi and attaches it to the web view.
 */
package com.cytavel.android.odin.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

object WebAppCommandManager {

    fun with(webApp: IWebApp): CommandWebAppApiBuild {
        return CommandWebAppApiBuild(webApp)
    }

    class CommandWebAppApiBuild(private val webApp: IWebApp) {
        private val commandList = mutableListOf<WebAppCommand>()

        // A command is only added if no command with the same name is registered yet.
        fun addCommand(command: WebAppCommand): CommandWebAppApiBuild {
            val commandOfName = commandList.find { it.name() == command.name() }
            if (commandOfName == null) {
                commandList.add(command)
            }
            return this
        }

        fun addCommandList(commandList: List<WebAppCommand>): CommandWebAppApiBuild {
            (commandList).forEach {
                // The check runs against the builder's own list, which grows inside the loop, so
                // duplicates within the incoming list are dropped too; for names a, b, a only the
                // first a is kept.
                val commandOfName = this.commandList.find { command -> command.name() == it.name() }
                if (commandOfName == null) {
                    this.commandList.add(it)
                }
            }
            return this
        }

        fun build(): CommandWebAppApi {
            // Added last so that any command registered earlier under the same name takes
            // precedence over the common one.
            addCommandList(WebAppCommandDelegate.getCommonCommandList())
            return CommandWebAppApi(webApp, commandList).also {
                // Page scripts reach the bridge through the global name SolarWebViewV2.
                webApp.webView.addJavascriptInterface(it, "SolarWebViewV2")
            }
        }
    }
}
