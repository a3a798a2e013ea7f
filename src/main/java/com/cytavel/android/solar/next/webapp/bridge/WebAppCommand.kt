/*
 * Contract for a named bridge command, with helpers that read typed values from its optional
 * parameter map.
 */
package com.cytavel.android.solar.next.webapp.bridge

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppCommand {
    fun name(): String
    fun execute(webApp: IWebApp, params: Map<String, Any>?)

    /**
     * Only a Double value converts, and it is truncated: 3.7 gives 3, while a value stored as an
     * Int gives null.
     */
    fun Map<String, Any>?.getIntValue(key: String): Int? {
        return (this?.get(key) as? Double)?.toInt()
    }

    fun Map<String, Any>?.getStringValue(key: String): String? {
        return this?.get(key) as? String
    }

    fun Map<String, Any>?.getTrigger(): String? {
        return this?.get("trigger") as? String
    }
}
