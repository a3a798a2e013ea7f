/*
 * Creates a WebAppPayDelegate for a given IWebApp, one delegate per web app.
 */
package com.bramenia.android.vgo.commonwebapi

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppPayDelegateFactory {
    fun create(webApp: IWebApp): WebAppPayDelegate
}
