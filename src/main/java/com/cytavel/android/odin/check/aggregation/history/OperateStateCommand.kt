/*
 * Routes the web page's "operateData" command to the operateState callback, with the trigger read
 * from the params, which may be null.
 */
package com.cytavel.android.odin.check.aggregation.history

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class OperateStateCommand(
    private val operateState: (String?) -> Unit
) : WebAppCommand {

    override fun name(): String = "operateData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val trigger = params.getTrigger()
        operateState.invoke(trigger)
    }
}
