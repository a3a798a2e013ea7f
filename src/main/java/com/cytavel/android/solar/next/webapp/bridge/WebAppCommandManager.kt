/*
 * Fluent builder that gathers bridge commands for one web app and then exposes them to JavaScript.
 * All add calls must come before build. build appends the shared product list and registers the
 * resulting CommandWebAppApi on the web view under the name SolarWebViewV2.
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.cytavel.android.vgo.webview.commands.IVgoWebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

object WebAppCommandManager {
    fun with(webApp: IWebApp): CommandWebAppApiBuild =
        CommandWebAppApiBuild(webApp)

    class CommandWebAppApiBuild(private val webApp: IWebApp) {
        private val commandList: MutableList<WebAppCommand> = mutableListOf()
        private val vgoWebCommandList: MutableList<IVgoWebAppCommand<*, *>> = mutableListOf()

        // A command whose name is already present is ignored. The first command added under a name
        // therefore wins over later ones and over the common list merged in build.
        fun addCommand(command: WebAppCommand): CommandWebAppApiBuild {
            if (commandList.find { it.name() == command.name() } == null) {
                commandList.add(command)
            }
            return this
        }

        fun addCommandIfNeed(command: WebAppCommand, needAdd: Boolean): CommandWebAppApiBuild {
            if (needAdd) {
                addCommand(command)
            }
            return this

        }

        fun addCommandList(commandList: List<WebAppCommand>): CommandWebAppApiBuild {
            commandList.forEach {
                if (this.commandList.find { command -> command.name() == it.name() } == null) {
                    this.commandList.add(it)
                }
            }
            return this
        }

        // Unlike addCommand, a command of the same class replaces the earlier one: the old one is
        // removed and the new one is appended at the end.
        fun addVgoWebCommand(command: IVgoWebAppCommand<*, *>): CommandWebAppApiBuild {
            vgoWebCommandList.find {
                it::class.java == command::class.java
            }?.let {
                vgoWebCommandList.remove(it)
            }
            vgoWebCommandList.add(command)
            return this
        }

        fun build(productId: Int): CommandWebAppApi {
            addCommandList(WebAppCommandDelegate.getCommonCommandList(productId, webApp))
            return CommandWebAppApi(webApp, commandList, productId, vgoWebCommandList).apply {
                webApp.webView.addJavascriptInterface(this, "SolarWebViewV2")
            }
        }
    }
}
