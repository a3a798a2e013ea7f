/*
 * Reads the string saved under the given key in WebAppLocalDataStore.sp and returns it to the page
 * as a success result.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinGetLocalDataCommand : WebAppCommand {

    override fun name(): String {
        return "odinGetLocalData"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val key = params?.get("key") as? String ?: ""
        // An absent entry and a stored empty string both come back as "", so the page cannot tell
        // them apart.
        val value = WebAppLocalDataStore.sp.getString(key, "") ?: ""
        webApp.callbackSuccess(params.getTrigger(), value)
    }
}
