/*
 * Bridge command that looks up a key in the shared mH5MemoryData map filled by
 * OdinSetMemoryDataCommand and hands the stored string to the page's trigger; a missing or unknown
 * key sends an empty string.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 内存存储命令
 */
class OdinGetMemoryDataCommand : WebAppCommand {
    override fun name() = "odinGetMemoryData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // 获取内存里存储的值
        val key = params?.get("key") as? String ?: ""
        val value = mH5MemoryData[key] ?: ""
        webApp.callbackSuccess(params.getTrigger(), value)
    }
}
