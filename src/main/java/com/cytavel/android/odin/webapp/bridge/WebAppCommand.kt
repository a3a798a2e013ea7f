/*
 * Declares named commands that run on a web app with an optional parameter map.
 */
package com.cytavel.android.odin.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppCommand {

    fun name(): String

    fun Map<String, Any?>?.getTrigger(): String? {
        return this?.get("trigger") as? String
    }

    fun execute(webApp: IWebApp, params: Map<String, Any?>?)

}
