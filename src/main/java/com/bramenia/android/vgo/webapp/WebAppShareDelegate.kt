/*
 * Declares two operations: a query for whether share channels exist, and a call that shows a share
 * dialog for an IWebApp.
 */
package com.bramenia.android.vgo.webapp

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppShareDelegate {

    fun hasShareChannels(): Boolean

    /**
     * Callers may omit the three callback strings, which then arrive as null. Overriding
     * implementations inherit these defaults.
     */
    fun showShareDialog(
        webApp: IWebApp, infoUrl: String?, shareInfoJson: String?,
        shareClickCallback: String? = null,
        shareSuccessCallback: String? = null,
        shareErrorCallback: String? = null
    )

}
