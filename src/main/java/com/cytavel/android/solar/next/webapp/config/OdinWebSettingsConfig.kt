/*
 * Turns off the WebView application cache for web apps that are BaseWebApp instances, and leaves
 * any other IWebApp unchanged.
 */
package com.cytavel.android.solar.next.webapp.config

import com.bramenia.android.vgo.webapp.WebSettingsConfig
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinWebSettingsConfig : WebSettingsConfig {
    override fun doOtherWebSetting(webApp: IWebApp) {
        val baseWebApp = (if (webApp is BaseWebApp) webApp else null)
        baseWebApp?.settings?.apply {
            setAppCacheEnabled(false)
        }
    }
}
