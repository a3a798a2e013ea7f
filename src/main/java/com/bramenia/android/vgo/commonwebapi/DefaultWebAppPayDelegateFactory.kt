/*
 * The pay factory CommonWebApiConfig uses by default. Each create call builds a new
 * WebAppPayDelegateImpl bound to the given IWebApp.
 */
package com.bramenia.android.vgo.commonwebapi

import com.bramenia.android.vgo.commonwebapi.webapi.WebAppPayDelegateImpl
import com.bramenia.android.vgo.webappinterface.IWebApp

class DefaultWebAppPayDelegateFactory : WebAppPayDelegateFactory {
    override fun create(webApp: IWebApp): WebAppPayDelegate {
        return WebAppPayDelegateImpl(webApp)
    }
}
