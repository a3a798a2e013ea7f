/*
 * Forwards each broadcast to a web app as a success callback on the stored trigger.
 */
package com.cytavel.android.odin.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

data class WebBroadCastObserver(
    val trigger: String,
    val webApp: IWebApp
) : IBroadCastObserver {

    override fun notify(data: Any?) {
        webApp.callbackSuccess(trigger, data)
    }
}
