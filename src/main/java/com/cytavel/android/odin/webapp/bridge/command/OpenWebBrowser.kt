/*
 * Implements the openWebBrowser bridge command, handing an http or https URL from the page's url
 * parameter to an external browsing app through an ACTION_VIEW intent.
 */
package com.cytavel.android.odin.webapp.bridge.command

import android.content.Intent
import android.net.Uri
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class OpenWebBrowser : WebAppCommand {
    override fun name() = "openWebBrowser"

    override fun execute(webApp: IWebApp, params: Map<String, *>?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val url = (params?.get("url") as? String) ?: return
        val uri = Uri.parse(url)
        if (!isWebScheme(uri)) return
        intent.data = uri
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        webApp.activity!!.startActivity(intent)
    }

    private fun isWebScheme(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }
}
