/*
 * Subscribes the web app to broadcast events by registering a WebBroadCastObserver with
 * WebAppBroadcast under a key. The observer holds the trigger and the web app. This is the same
 * key space PostEventCommand posts to.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.webapp.bridge.WebAppBroadcast
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.WebBroadCastObserver
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 订阅 broadcast event
 */
internal class SetEventObserverCommand: WebAppCommand {
    override fun name() = "setEventObserver"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val key = params?.get("key")?.toString().orEmpty()
        val trigger = params?.get("trigger")?.toString().orEmpty()
        // Key and trigger must both be non-empty; otherwise the command returns silently, with no
        // log entry or callback.
        if (key.isEmpty() || trigger.isEmpty()) return
        L.info("EventCommand", "setEventObserver key: $key")
        WebAppBroadcast.registerObserver(key, WebBroadCastObserver(trigger, webApp))
    }
}
