/*
 * Routes the web page's "deleteAllData" command to the deleteAll callback.
 */
package com.cytavel.android.odin.check.aggregation.history

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 删除所有数据
 *
 */
class DeleteAllDataCommand(
    private val deleteAll: (String?) -> Unit
) : WebAppCommand {

    override fun name(): String = "deleteAllData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // params may be null, and the trigger from getTrigger is passed on unchanged, even if it
        // is null.
        val trigger = params.getTrigger()
        deleteAll.invoke(trigger)
    }
}
