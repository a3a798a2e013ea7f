/*
 * Switches the status bar text between light and dark styles on the activity's window as the page
 * asks, and replies only when the switch fails.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.SetStatusBarTextColorBean
import com.bramenia.android.vgo.commonwebapi.util.DeviceUtils
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetStatusBarTextColorJsBridge(
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<SetStatusBarTextColorBean>(webViewClogArgs) {

    override fun call(jsAction: SetStatusBarTextColorBean?) {
        super.call(jsAction)
        // isWhite maps to the dark status bar mode; any other request uses light mode.
        jsAction?.let { action ->
            val result = if (action.isWhite) {
                DeviceUtils.setStatusBarDarkMode(webApp.activity!!.window)
            } else {
                DeviceUtils.setStatusBarLightMode(webApp.activity!!.window)
            }
            // On success no reply is sent.
            if (!result) {
                action.trigger(webApp, 3200)
            }
        }
    }

}
