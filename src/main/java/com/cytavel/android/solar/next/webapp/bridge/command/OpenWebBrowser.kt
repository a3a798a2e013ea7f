/*
 * Opens the "url" parameter with whatever app handles a browsable ACTION_VIEW intent, started from
 * the web view's context.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.content.Intent
import android.net.Uri

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class OpenWebBrowser: WebAppCommand {
    override fun name(): String {
        return "openWebBrowser"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Without a string url the command returns before anything is started.
        val url = params?.get("url") as? String ?: return
        intent.data = Uri.parse(url)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector leaves the intent implicit, so the system resolves the
        // target from its data and category alone.
        intent.component = null
        intent.selector = null
        webApp.webView.context.startActivity(intent)
    }
}
