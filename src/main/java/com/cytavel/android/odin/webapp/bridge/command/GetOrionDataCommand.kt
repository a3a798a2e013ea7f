/*
 * Reads a value from orionHelper for a page-supplied key and replies with success carrying that
 * value, or with a fixed failure message.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.callbackFail
import com.cytavel.android.odin.webapp.bridge.callbackSuccessWithObject
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 获取Orion数据
 */
class GetOrionDataCommand : WebAppCommand {
    override fun name(): String = "getOrionData"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // A missing or non-string key becomes "" and is still looked up.
        val key = params?.get("key") as? String ?: ""
        val orionData = CoreDelegateHelper.orionHelper.get(key)
        // A null, empty or whitespace-only result is treated as a failure.
        if (orionData.isNullOrBlank()) {
            webApp.callbackFail(params.getTrigger(), "获取数据失败")
        } else {
            webApp.callbackSuccessWithObject(params.getTrigger(), orionData)
        }
    }
}
