/*
 * Receives token results from the auth SDK's GenTokenListener and forwards them to
 * QuickLoginHelper; null JSON is dropped, code 1000 records pre-fetch state and marks login in
 * progress, and every other code is handled as a login result.
 */
package com.cytavel.android.odin.business.login.quick

import com.cmic.gen.sdk.auth.GenTokenListener
import com.cytavel.android.odin.monitor.CommonMonitorKLog

import org.json.JSONObject

class QuickLoginTokenListener : GenTokenListener {

    override fun onGetTokenComplete(code: Int, json: JSONObject?) {
        if (json == null) return
        when (code) {
            2000 -> QuickLoginHelper.handleQuickLoginResult(json)
            1000 -> {
                // Initialized is true only when resultCode is exactly "103000".
                QuickLoginHelper.initialized = json.optString("resultCode") == "103000"
                CommonMonitorKLog().logger.extra("success", QuickLoginHelper.initialized.toString()).log("/monitor/QuickLog/getPhoneNumberFinish")
                QuickLoginHelper.loginInProgress = true
            }
            else -> QuickLoginHelper.handleQuickLoginResult(json)
        }
    }

}
