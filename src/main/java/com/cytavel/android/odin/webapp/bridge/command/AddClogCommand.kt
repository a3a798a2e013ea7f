/*
 * Bridge command addCLog writes one log entry through a logger created once per command instance.
 * The entry is tagged as a bridge log with the web app's hash code and carries each entry of the
 * params map as a string extra. It is named by the url parameter, or an empty string when that is
 * missing.
 */
package com.cytavel.android.odin.webapp.bridge.command

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class AddClogCommand : WebAppCommand {

    private val logger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val logName = params?.get("url") as? String
        // A params value that is not a map is ignored, so only the two fixed extras are logged.
        val logData = params?.get("params") as? Map<*, *>

        logger.extra("type", "BridgeLog")
        logger.extra("webAppHash", webApp.hashCode().toString())
        if (logData != null) {
            logData.forEach {
                kotlin.run {
                    // Double values are logged as whole numbers.
                    val value = if (it.value is Double) (it.value as Double).toLong() else it.value
                    // toLong truncates toward zero, so 3.9 is logged as 3 and -2.5 as -2; a null
                    // value becomes the text null.
                    logger.extra(it.key.toString(), value.toString())
                }
            }
        }
        logger.log(logName ?: "")
    }

    override fun name(): String {
        return "addCLog"
    }

}
