package com.cytavel.android.odin.webapp.bridge.command

import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.net.URLEncoder

class OdinOpenWebView : WebAppCommand {
    override fun name() = "odinOpenWebView"

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val url = (params?.get("url") as? String)
        val title = (params?.get("title") as? String) ?: ""
        val hideNavigation = (params?.get("hideNavigation") as? Boolean) ?: false
        val immerseStatusBar = (params?.get("immerseStatusBar") as? Boolean) ?: false
        val ensureLogin = (params?.get("ensureLogin") as? Boolean) ?: false
        // autoHideLoading defaults to true, while the other flags default to false.
        val autoHideLoading = (params?.get("autoHideLoading") as? Boolean) ?: true
        val encodeUrl = try {
            URLEncoder.encode(url, "UTF-8")
        } catch (e: Exception) {
            ""
        }
        // immerseStatusBar is passed under the key hideStatusBar. title is never null here, so its
        // encode needs no guard.
        val target =
            "native://openWebView" + "?url=" + encodeUrl + "&title=" + URLEncoder.encode(title, "UTF-8") + "&hideNavigation=$hideNavigation" + "&hideStatusBar=$immerseStatusBar" + "&ensureLogin=$ensureLogin" + "&autoHideLoading=$autoHideLoading"
        Router.route(webApp.activity, target)
    }
}
