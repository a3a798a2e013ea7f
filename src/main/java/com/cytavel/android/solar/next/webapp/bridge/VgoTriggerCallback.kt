/*
 * Adapts a command callback to the web app: failures go to callbackFail and results to
 * callbackSuccess, both tagged with the stored trigger.
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.cytavel.android.vgo.webview.commands.IVgoWebCommandCallback
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoTriggerCallback(val webApp: IWebApp, val trigger: String) : IVgoWebCommandCallback<Any?> {
    override fun onError(error: Any?) {
        webApp.callbackFail(trigger, error)
    }

    override fun onSuccess(result: Any?) {
        webApp.callbackSuccess(trigger, result)
    }

}
