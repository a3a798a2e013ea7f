/*
 * Answers the page's "getExperimentData" call by looking up the web-facing experiment config for
 * the requested key and passing it to the page's trigger callback. A null or blank value is
 * reported as failure code 2900. Any other value is returned as a success string.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackFail
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetExperimentDataCommand : WebAppCommand {
    override fun name(): String {
        return "getExperimentData"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // An absent or non-string "key" becomes an empty key, so the lookup still runs instead of
        // failing early.
        val key = params?.get("key") as? String ?: ""
        val value = CoreDelegateHelper.getExperimentHelper().getConfigForWeb(key)
        L.info(TAG, "key: $key, value: $value")
        if (value.isNullOrBlank()) {
            webApp.callbackFail(params.getTrigger(), 2900)
        } else {
            webApp.callbackSuccess(params.getTrigger(), value)
        }
    }

    companion object {
        private const val TAG = "GetExperimentDataCommand"
    }
}
