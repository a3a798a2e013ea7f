/*
 * Implements the postEvent bridge command, which publishes a page-supplied key and data onto
 * WebAppBroadcast, optionally as sticky.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.webapp.bridge.WebAppBroadcast
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackFail
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class PostEventCommand : WebAppCommand {
    override fun name() = "postEvent"

    override fun execute(webApp: IWebApp, params: Map<String, *>?) {
        val key = params?.get("key").toString()
        val data = params?.get("data")
        // sticky falls back to false when it is absent or not a Boolean.
        val sticky = params?.get("sticky") as? Boolean ?: false
        if (key.isNotEmpty()) {
            // Keys that WebAppBroadcast recognizes have their data validated, and the page is
            // answered with success or POST_EVENT_COMMAND_ERROR; unrecognized keys are posted as
            // they are, with no callback at all.
            if (WebAppBroadcast.checkDataKey(key)) {
                if (WebAppBroadcast.checkDataLegal(key, data)) {
                    WebAppBroadcast.postData(key, data, sticky)
                    webApp.callbackSuccess(params.getTrigger(), "")
                } else {
                    webApp.callbackFail(params.getTrigger(), "POST_EVENT_COMMAND_ERROR")
                }
            } else {
                WebAppBroadcast.postData(key, data, sticky)
            }
        }
    }
}
