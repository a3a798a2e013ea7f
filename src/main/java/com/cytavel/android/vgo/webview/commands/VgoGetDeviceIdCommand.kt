/*
 * Web command named vgo_getDeviceId; its execute throws NullPointerException for every bean, null
 * or not.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject

class VgoGetDeviceIdCommand : IVgoWebAppCommand<JsonObject, Any?> {
    override fun name() = "vgo_getDeviceId"

    override fun execute(bean: JsonObject?, callback: IVgoWebCommandCallback<Any?>) {
        throw NullPointerException()
    }
}
