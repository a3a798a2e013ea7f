/*
 * Handles the "addFrog" bridge command. It takes a product id from the url's "_productId" query
 * value, using SOLAR_PRODUCT_ID if that value is absent, the url is opaque or the value is
 * non-numeric. It then creates a logger for that id, adds extras and logs the url.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.net.Uri
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class AddFrogCommand : WebAppCommand {
    override fun name() = "addFrog"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val url = params?.get("url") as? String
        val logParams = params?.get("params") as? Map<*, *>
        val productId = url?.let { Uri.parse(it) }?.takeIf { it.isHierarchical }
            ?.getQueryParameter("_productId")?.toIntOrNull() ?: SOLAR_PRODUCT_ID
        val klogger = CoreDelegateHelper.frogDelegate.createFrogLogger(productId)
        klogger.extra("type", "BridgeLog")
        klogger.extra("webAppHash", webApp.hashCode().toString())
        // Unlike "addCLog", keys are kept without a prefix and values go through toString as they
        // are, so 3.0 stays "3.0" and a null value becomes "null".
        logParams?.forEach { (key, value) ->
            klogger.extra(key.toString(), value.toString())
        }
        klogger.log(url ?: "")
    }
}
