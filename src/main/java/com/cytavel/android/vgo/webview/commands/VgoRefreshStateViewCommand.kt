/*
 * Turns a vgo_refreshStateView payload into a state-view refresh on the web app's UI delegate: the
 * integer "state" maps to a WebAppStateViewState, and the optional "trigger" is passed through
 * BaseWebAppApi.getCallback.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject
import com.bramenia.android.vgo.basewebapi.webapi.BaseWebAppApi
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.webappinterface.WebAppStateViewState

class VgoRefreshStateViewCommand(private val webApp: IWebApp) : IVgoWebAppCommand<JsonObject, String> {
    override fun name() = "vgo_refreshStateView"

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<String>) {
        val jsonObject = data ?: return
        val type = jsonObject["state"].asInt
        val trigger = jsonObject["trigger"]?.asString
        val triggerParam = BaseWebAppApi.getCallback(trigger, null, "")
        // An unmapped state code ends the call silently, as null data does, and the callback is
        // never used.
        val state = WebAppStateViewState.getOrNull(type) ?: return
        webApp.webAppUiDelegate?.refreshStateView(state, triggerParam)
    }
}
