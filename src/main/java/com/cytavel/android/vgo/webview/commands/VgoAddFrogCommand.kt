/*
 * Web command that logs an event under the bean's url, with a data map holding _isWebFrog set to
 * "true" plus all params entries.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.cytavel.android.vgo.log.VgoLoggerManager
import com.cytavel.android.vgo.webview.commands.utils.VgoWebDecodeUtils

class VgoAddFrogCommand : IVgoWebAppCommand<JsonObject, Any?> {
    override fun name(): String = "vgo_addFrog"

    override fun execute(
        bean: JsonObject?,
        callback: IVgoWebCommandCallback<Any?>
    ) {
        // A null bean returns before any parsing or logging.
        bean ?: return
        val updatedBean = VgoWebDecodeUtils.gson
            .fromJson<Map<String, Any?>?>(bean, object : TypeToken<Map<String, Any?>>() {}.type)

        (updatedBean?.get("url") as? String)?.let { url ->
            val dataForAdapter = mutableMapOf<String, Any?>("_isWebFrog" to "true")
            (updatedBean?.get("params") as? Map<String, Any?>)?.let { params -> dataForAdapter.putAll(params) }
            // Logging happens only when url is a String; params are added after the flag, so a
            // params key _isWebFrog replaces it.
            VgoLoggerManager.log(url, dataForAdapter)
        }
    }
}
