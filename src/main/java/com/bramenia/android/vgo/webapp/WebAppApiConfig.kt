/*
 * Contract for registering web app APIs on a given IWebApp.
 */
package com.bramenia.android.vgo.webapp

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppApiConfig {

    fun registerWebAppApi(webApp: IWebApp)

}
