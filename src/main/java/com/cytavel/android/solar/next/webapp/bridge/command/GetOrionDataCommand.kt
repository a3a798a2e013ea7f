/*
 * Answers "getOrionData" by reading the value stored under the requested key from the Orion
 * helper. A null or blank value fails with a fixed message string. Otherwise the value is sent
 * through callbackSuccessWithObject rather than plain callbackSuccess.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackFail
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccessWithObject
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetOrionDataCommand : WebAppCommand {
    override fun name(): String {
        return "getOrionData"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // An absent or non-string key is looked up as an empty string.
        val key = params?.get("key") as? String ?: ""
        val value = CoreDelegateHelper.getOrionHelper().get(key)
        L.info(TAG, "orion key: $key, value: $value")
        if (value.isNullOrBlank()) {
            webApp.callbackFail(params.getTrigger(), "获取数据失败")
        } else {
            webApp.callbackSuccessWithObject(params.getTrigger(), value)
        }
    }

    companion object {
        private const val TAG = "GetOrionDataCommand"
    }
}
