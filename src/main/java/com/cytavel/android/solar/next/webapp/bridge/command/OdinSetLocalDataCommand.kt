/*
 * Bridge command that saves a string under a key in WebAppLocalDataStore with a synchronous
 * commit, then reports success; a missing key or value becomes an empty string, and success is
 * sent even when no editor is available.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 本地存储命令
 */
class OdinSetLocalDataCommand : WebAppCommand {
    override fun name() = "odinSetLocalData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val key = params?.get("key") as? String ?: ""
        val value = params?.get("value") as? String ?: ""

        WebAppLocalDataStore.getEdit()?.putString(key, value)?.commit()
        webApp.callbackSuccess(params.getTrigger(), "")
    }
}
