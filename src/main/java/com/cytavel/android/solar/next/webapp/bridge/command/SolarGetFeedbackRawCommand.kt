package com.cytavel.android.solar.next.webapp.bridge.command

import android.net.Uri
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class SolarGetFeedbackRawCommand : WebAppCommand {
    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // The product id comes from the page URL's "_productId" query parameter; if it is absent
        // or not numeric, or the URL is opaque (a "javascript:" callback loaded last), it becomes 0.
        val pid = Uri.parse(webApp.getUrl()).takeIf { it.isHierarchical }
            ?.getQueryParameter("_productId")?.toIntOrNull() ?: 0

        webApp.callbackSuccess(params.getTrigger(), getFeedbackRawInfo(getProductConfig(pid)))
    }

    override fun name(): String {
        return "solar_getFeedbackRaw"
    }
}
