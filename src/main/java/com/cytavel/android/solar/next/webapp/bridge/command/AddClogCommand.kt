/*
 * Handles the "addCLog" bridge command by turning the page's url and params into one log entry.
 * The product id comes from the url's "_productId" query value, a logger is created for that id,
 * fixed extras and one prefixed extra per param are added, and the url itself becomes the logged
 * message.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.net.Uri
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class AddClogCommand : WebAppCommand {
    override fun name() = "addCLog"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val url = params?.get("url") as? String
        val logParams = params?.get("params") as? Map<*, *>
        // Falls back to SOLAR_PRODUCT_ID when url is missing, opaque such as "mailto:x" (where
        // getQueryParameter would throw), lacks the key, or holds a non-integer such as "abc".
        val productId = url?.let { Uri.parse(it) }?.takeIf { it.isHierarchical }
            ?.getQueryParameter("_productId")?.toIntOrNull() ?: SOLAR_PRODUCT_ID
        val klogger = CoreDelegateHelper.frogDelegate.createFrogLogger(productId)
        klogger.extra("type", "BridgeLog")
        klogger.extra("webAppHash", webApp.hashCode().toString())
        logParams?.forEach { (key, value) ->
            if (value is Double) {
                klogger.extra("BridgeLog.$key", value.toLong().toString())
            } else {
                klogger.extra("BridgeLog.$key", value.toString())
            }
        }
        klogger.log(url ?: "")
    }
}
