/*
 * Removes the entry stored under the given key from WebAppLocalDataStore and reports success with
 * an empty string.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinDeleteLocalDataCommand : WebAppCommand {

    override fun name(): String {
        return "odinDeleteLocalData"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val key = params?.get("key") as? String ?: ""
        // When getEdit() returns null, the safe calls skip the removal, yet success is still sent
        // below.
        WebAppLocalDataStore.getEdit()?.remove(key)?.commit()
        webApp.callbackSuccess(params.getTrigger(), "")
    }
}
