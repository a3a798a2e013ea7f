/*
 * Produces a WebAppPayDelegate for a given IWebApp instance.
 */
package com.bramenia.android.vgo.basewebapi

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppPayDelegateFactory {

    fun create(webApp: IWebApp): WebAppPayDelegate
}
