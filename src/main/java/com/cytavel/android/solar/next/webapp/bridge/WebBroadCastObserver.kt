/*
 * Adapts a web callback to IBroadCastObserver: each notify sends its data to the page's success
 * callback under the stored trigger.
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

data class WebBroadCastObserver(
    val trigger: String,
    val webApp: IWebApp,
) : IBroadCastObserver {

    override fun notify(data: Any?) {
        webApp.callbackSuccess(trigger, data)
    }
}
