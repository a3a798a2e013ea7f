/*
 * Gives every web app the full list of bridge commands: a fixed set of built-in commands, created
 * once on first use, placed after the commands supplied by the list delegate that
 * getWebAppCommandList() returns. WebAppCommandManager's builder adds this list last and skips any
 * name already registered. So a caller's own commands win over provider commands, and provider
 * commands win over built-ins with the same name.
 */
package com.cytavel.android.odin.webapp.bridge

import com.cytavel.android.odin.webapp.bridge.command.AddClogCommand
import com.cytavel.android.odin.webapp.bridge.command.AddFrogCommand
import com.cytavel.android.odin.webapp.bridge.command.BasicInfoCommand
import com.cytavel.android.odin.webapp.bridge.command.GetFeedbackRawCommand
import com.cytavel.android.odin.webapp.bridge.command.GetOrionDataCommand
import com.cytavel.android.odin.webapp.bridge.command.KickOutCommand
import com.cytavel.android.odin.webapp.bridge.command.LogoutCommand
import com.cytavel.android.odin.webapp.bridge.command.OdinHideLoading
import com.cytavel.android.odin.webapp.bridge.command.OdinOpenWebView
import com.cytavel.android.odin.webapp.bridge.command.OdinShareAsImageCommand
import com.cytavel.android.odin.webapp.bridge.command.OdinShowLoading
import com.cytavel.android.odin.webapp.bridge.command.OpenWebBrowser
import com.cytavel.android.odin.webapp.bridge.command.PostEventCommand
import com.cytavel.android.odin.webapp.bridge.command.RegisterDeviceCommand
import com.cytavel.android.odin.webapp.bridge.command.SetEventObserverCommand

internal object WebAppCommandDelegate {

    /**
     * Created once on first access and then held by this object, so every call returns the same
     * command instances to each web app that is built.
     */
    private val commands by lazy {
        listOf(
            BasicInfoCommand(),
            GetFeedbackRawCommand(),
            LogoutCommand(),
            KickOutCommand(),
            RegisterDeviceCommand(),
            GetOrionDataCommand(),
            PostEventCommand(),
            SetEventObserverCommand(),
            OdinShareAsImageCommand(),
            AddFrogCommand(),
            AddClogCommand(),
            OdinOpenWebView(),
            OpenWebBrowser(),
            OdinShowLoading(),
            OdinHideLoading()
        )
    }

    // Commands from the registered service provider come first, then the built-in ones.
    fun getCommonCommandList(): List<WebAppCommand> {
        val commonCommands = commands
        // The + builds a new list on each call and leaves the cached built-in list unchanged.
        return getWebAppCommandList().getCommands() + commonCommands
    }
}
