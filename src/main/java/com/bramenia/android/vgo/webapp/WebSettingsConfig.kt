/*
 * Hook that applies extra WebView settings to a given IWebApp.
 */
package com.bramenia.android.vgo.webapp

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebSettingsConfig {

    fun doOtherWebSetting(webApp: IWebApp)

}
