/*
 * Routes the web page's "resetOperateData" command to a callback that takes no arguments, so any
 * params sent with the command are ignored.
 */
package com.cytavel.android.odin.check.aggregation.history

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class TranslateHistoryResetOperateDataCommand(
    private val confirmDeleteCallBack: () -> Unit
) : WebAppCommand {

    override fun name(): String = "resetOperateData"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        confirmDeleteCallBack.invoke()
    }
}
