/*
 * Reports the device's network type and operator to the page. A few network descriptions are
 * renamed first, and both values go back in one data object.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.GetNetworkInfoBean
import com.bramenia.android.vgo.webapp.util.NetUtil
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetNetworkInfoJsBridge(
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<GetNetworkInfoBean>(webViewClogArgs) {

    override fun call(jsAction: GetNetworkInfoBean?) {
        super.call(jsAction)
        jsAction?.let { action ->
            val networkType = NetUtil.getNetworkDesc(webApp.activity!!)
            // Example: "no_connect" becomes "offline" and "mobile" becomes "unknown"; any other
            // description passes through unchanged.
            val formatType = when (networkType) {
                "no_connect" -> {
                    "offline"
                }

                "mobile" -> {
                    "unknown"
                }

                else -> {
                    networkType
                }
            }
            val data = GetNetworkInfoData(
                networkType = formatType,
                simType = NetUtil.getOperator(webApp.activity!!),
            )
            // An exception thrown while sending the reply is caught and discarded, so it does not
            // propagate out of call.
            kotlin.runCatching {
                action.trigger(webApp, null, data)
            }.exceptionOrNull()
        }
    }

}
