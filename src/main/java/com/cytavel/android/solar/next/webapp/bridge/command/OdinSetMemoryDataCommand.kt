/*
 * Holds the process-wide in-memory map shared by the set and get memory commands, and the command
 * that writes into it before reporting success.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.util.LinkedHashMap

/**
 * H5 内存存储数据
 */
internal val mH5MemoryData: MutableMap<String, String> = LinkedHashMap()

/**
 * 内存存储命令
 */
class OdinSetMemoryDataCommand : WebAppCommand {
    override fun name() = "odinSetMemoryData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // 存储数据到内存
        val key = params?.get("key") as? String ?: ""
        val value = params?.get("value") as? String ?: ""
        // A missing key is stored under the empty string, and a repeated key overwrites its
        // earlier value.
        mH5MemoryData[key] = value
        webApp.callbackSuccess(params.getTrigger(), "")
    }
}
