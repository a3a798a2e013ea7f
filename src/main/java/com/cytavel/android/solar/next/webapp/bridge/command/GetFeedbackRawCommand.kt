package com.cytavel.android.solar.next.webapp.bridge.command

import android.net.Uri
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetFeedbackRawCommand : WebAppCommand {

    override fun name(): String {
        return "odinGetFeedbackRaw"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // If the page URL lacks a numeric "_productId" query parameter, product id 0 is used; so does an
        // opaque URL (the web view's last load may be a "javascript:" callback), which has no query.
        val productId = Uri.parse(webApp.getUrl()).takeIf { it.isHierarchical }
            ?.getQueryParameter("_productId")?.toIntOrNull() ?: 0
        webApp.callbackSuccess(params.getTrigger(), getFeedbackRawInfo(getProductConfig(productId)))
    }
}
