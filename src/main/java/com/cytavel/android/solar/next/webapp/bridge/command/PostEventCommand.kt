/*
 * Posts a broadcast event from the web app through WebAppBroadcast under the given key, optionally
 * sticky. For keys that WebAppBroadcast recognises, the data is checked first and the web app gets
 * a success or failure callback. Any other key is forwarded unchecked, and no callback is sent.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.webapp.bridge.WebAppBroadcast
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackFail
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 发送 broadcast event
 */
internal class PostEventCommand: WebAppCommand {
    override fun name() = "postEvent"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // The key goes through toString, so a numeric key also works; a missing key becomes empty,
        // and the method returns after logging without a callback.
        val key = params?.get("key")?.toString().orEmpty()
        val data = params?.get("data")
        // Sticky is only true when the parameter is a Boolean true.
        val sticky = params?.get("sticky") as? Boolean ?: false
        L.info("EventCommand", "postEvent key: $key, sticky: $sticky, data: $data")
        if (key.isEmpty()) return

        if (WebAppBroadcast.checkDataKey(key)) {
            if (WebAppBroadcast.checkDataLegal(key, data)) {
                WebAppBroadcast.postData(key, data, sticky)
                webApp.callbackSuccess(params.getTrigger(), "")
            } else {
                webApp.callbackFail(params.getTrigger(), "POST_EVENT_COMMAND_ERROR")
            }
        } else {
            // 如果不在规范内，则直接透传，不做校验
            WebAppBroadcast.postData(key, data, sticky)
        }
    }
}
