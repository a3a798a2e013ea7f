/*
 * Assembles the command list that each web app bridge receives. Commands come from three sources:
 * a product-specific WebAppCommandListDelegate found in LeoServiceRegistry, commands that need the
 * IWebApp when they are built, and a shared list built once. getCommonCommandList joins them in
 * that order. WebAppCommandManager then keeps only the first command of each name, so the order
 * decides which one wins.
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.SolarProductImpl
import com.cytavel.android.solar.next.webapp.bridge.command.AddClogCommand
import com.cytavel.android.solar.next.webapp.bridge.command.AddFrogCommand
import com.cytavel.android.solar.next.webapp.bridge.command.AddMergeableKlogCommand
import com.cytavel.android.solar.next.webapp.bridge.command.BasicInfoCommand
import com.cytavel.android.solar.next.webapp.bridge.command.GetDeviceIdCommand
import com.cytavel.android.solar.next.webapp.bridge.command.GetExperimentDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.GetFeedbackRawCommand
import com.cytavel.android.solar.next.webapp.bridge.command.GetOrionDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.GetVolumePercentCommand
import com.cytavel.android.solar.next.webapp.bridge.command.KickOutCommand
import com.cytavel.android.solar.next.webapp.bridge.command.LogoutCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinDeleteLocalDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinDeleteMemoryDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinGetLocalDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinGetMemoryDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinHideLoading
import com.cytavel.android.solar.next.webapp.bridge.command.OdinOpenWebView
import com.cytavel.android.solar.next.webapp.bridge.command.OdinSetLocalDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinSetMemoryDataCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinSetUserGradeCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinShareAsImageCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinShowCommonAlertDialogCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinShowLoading
import com.cytavel.android.solar.next.webapp.bridge.command.OpenWebBrowser
import com.cytavel.android.solar.next.webapp.bridge.command.PostEventCommand
import com.cytavel.android.solar.next.webapp.bridge.command.RegisterDeviceCommand
import com.cytavel.android.solar.next.webapp.bridge.command.SetEventObserverCommand
import com.cytavel.android.solar.next.webapp.bridge.command.ShowCommonAlertDialogCommand
import com.cytavel.android.solar.next.webapp.bridge.command.SolarGetFeedbackRawCommand
import com.cytavel.android.solar.next.webapp.bridge.command.firework.GetActivityDataByPositionIdCommand
import com.cytavel.android.solar.next.webapp.bridge.command.firework.GetActivityIdentifierCommand
import com.cytavel.android.solar.next.webapp.bridge.command.firework.SetActivityIdentifierCommand
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object WebAppCommandDelegate {

    /**
     * Built on first access and then reused, so every bridge shares these same command instances;
     * none of them takes the web app in its constructor.
     */
    private val commandsLazy: Lazy<List<WebAppCommand>> = lazy {
        listOf(
            BasicInfoCommand(),
            GetFeedbackRawCommand(),
            SolarGetFeedbackRawCommand(),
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
            OdinHideLoading(),
            OdinSetMemoryDataCommand(),
            OdinGetMemoryDataCommand(),
            OdinDeleteMemoryDataCommand(),
            OdinSetLocalDataCommand(),
            OdinGetLocalDataCommand(),
            OdinDeleteLocalDataCommand(),
            OdinSetUserGradeCommand(),
            OdinShowCommonAlertDialogCommand(),
            ShowCommonAlertDialogCommand(),
            GetExperimentDataCommand(),
            GetDeviceIdCommand(),
            GetVolumePercentCommand(),
            GetActivityDataByPositionIdCommand(),
            GetActivityIdentifierCommand(),
            SetActivityIdentifierCommand()
        )
    }

    /**
     * These commands hold the web app, so a fresh list is created on each call instead of being
     * cached with the shared ones; webApp is null when the caller passes none.
     */
    private fun getCommandListWithParam(webApp: IWebApp?): List<WebAppCommand> = listOf(
        AddMergeableKlogCommand(webApp),
    )

    /**
     * Reading this creates the lazy list on first use.
     */
    private val commands get() = commandsLazy.value

    /**
     * productId picks the product delegate; any id other than the Solar and Odin ids goes straight
     * to the first registered delegate.
     */
    fun getCommonCommandList(
        productId: Int,
        webApp: IWebApp? = null
    ): List<WebAppCommand> {

        val delegates = LeoServiceRegistry.getServices(
            WebAppCommandListDelegate::class.java
        )

        // Pick the delegate matching the product, otherwise fall back to the first one
        val commandListDelegate = when (productId) {
            // For the Solar id, only a delegate that is a SolarProductImpl matches. If none is
            // registered, find yields null and the first delegate is used instead. If the registry
            // returns no delegates at all, first() throws NoSuchElementException.
            SOLAR_PRODUCT_ID -> delegates.find { it is SolarProductImpl }
            ODIN_PRODUCT_ID -> delegates.find { it is OdinProductImpl }
            else -> null
        } ?: delegates.first()

        // The order sets precedence: product commands, then the web-app-bound ones, then the
        // shared list. For example, if the product delegate and the shared list both hold a
        // command named X, the builder's name check keeps the product's version and drops the
        // shared one.
        return commandListDelegate.getCommands() + (getCommandListWithParam(webApp) + commands)
    }
}
