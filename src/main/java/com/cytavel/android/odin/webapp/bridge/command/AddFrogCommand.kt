/*
 * Bridge command addFrog logs one entry through a frog logger created once per command instance.
 * The entry has the type and web-app-hash extras, each params-map entry as a string extra, and is
 * named by the url parameter or an empty string.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class AddFrogCommand : WebAppCommand {

    private val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger()

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val logName = params?.get("url") as? String
        val logData = params?.get("params") as? Map<*, *>

        logger.extra("type", "BridgeLog")
        logger.extra("webAppHash", webApp.hashCode().toString())
        if (logData != null) {
            logData.forEach {
                kotlin.run {
                    // Unlike addCLog, numbers keep their own text, so a Double 3.0 is logged as
                    // 3.0.
                    logger.extra(it.key.toString(), it.value.toString())
                }
            }
        }
        logger.log(logName ?: "")
    }

    override fun name(): String {
        return "addFrog"
    }

}
