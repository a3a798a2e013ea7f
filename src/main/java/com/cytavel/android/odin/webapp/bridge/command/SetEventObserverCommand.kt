/*
 * Implements the setEventObserver bridge command, registering with WebAppBroadcast an observer for
 * a key that carries the page's trigger and this webApp.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.webapp.bridge.WebAppBroadcast
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.WebBroadCastObserver
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetEventObserverCommand : WebAppCommand {
    override fun name() = "setEventObserver"

    override fun execute(webApp: IWebApp, params: Map<String, *>?) {
        val key = params?.get("key").toString()
        val trigger = params?.get("trigger").toString()
        if (key.isNotEmpty()) {
            if (trigger.isNotEmpty()) {
                // Nothing is reported back to the page; a registration is made only when both key
                // and trigger are non-empty strings.
                WebAppBroadcast.registerObserver(key, WebBroadCastObserver(trigger, webApp))
            }
        }
    }
}
