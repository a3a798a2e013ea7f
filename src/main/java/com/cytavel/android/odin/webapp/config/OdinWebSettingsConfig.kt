/*
 * Turns off the application cache on the WebView settings, but only when the IWebApp is a
 * BaseWebApp; any other implementation is left untouched.
 */
package com.cytavel.android.odin.webapp.config

import com.bramenia.android.vgo.webapp.WebSettingsConfig
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinWebSettingsConfig : WebSettingsConfig {
    override fun doOtherWebSetting(webApp: IWebApp) {
        (webApp as? BaseWebApp)
            ?.settings
            ?.also {
                it.setAppCacheEnabled(false)
            }
    }
}
