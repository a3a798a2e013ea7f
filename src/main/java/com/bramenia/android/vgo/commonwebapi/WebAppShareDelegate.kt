/*
 * Five share operations. Each one takes the IWebApp it acts on plus a bean type of its own: a
 * plain share, a share as image, a share as file, showing the share window, and sharing as an
 * image from a ShareAsImageBean. The web app is passed on every call, so an implementation can act
 * on that page without holding it between calls.
 */
package com.bramenia.android.vgo.commonwebapi

import com.bramenia.android.common.webview.bean.DoShareAsFileBean
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppShareDelegate {
    /**
     * The parameter is named shareInfoUrl, but its type is DoShareBean, not a URL string.
     */
    fun doShare(webApp: IWebApp, shareInfoUrl: DoShareBean)

    fun doShareAsImage(webApp: IWebApp, bean: DoShareAsImageBean)

    fun doShareAsFile(webApp: IWebApp, bean: DoShareAsFileBean)

    fun showShareWindow(webApp: IWebApp, bean: ShowShareWindowBean)

    fun shareAsImage(webApp: IWebApp, bean: ShareAsImageBean)
}
