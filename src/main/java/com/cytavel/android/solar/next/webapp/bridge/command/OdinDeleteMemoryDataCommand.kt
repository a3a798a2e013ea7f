/*
 * Removes the given key from the shared in-memory map mH5MemoryData and replies with an empty
 * success string. A missing or non-string key removes the "" entry, if there is one.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinDeleteMemoryDataCommand : WebAppCommand {

    override fun name(): String {
        return "odinDeleteMemoryData"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val key = params?.get("key") as? String ?: ""
        mH5MemoryData.remove(key)
        webApp.callbackSuccess(params.getTrigger(), "")
    }
}
