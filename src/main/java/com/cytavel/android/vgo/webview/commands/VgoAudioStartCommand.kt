/*
 * Web command named vgo_startRecording whose execute throws NullPointerException whatever bean it
 * gets.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject

class VgoAudioStartCommand : IVgoWebAppCommand<JsonObject, Any?> {
    override fun name() = "vgo_startRecording"

    override fun execute(bean: JsonObject?, callback: IVgoWebCommandCallback<Any?>) {
        throw NullPointerException()
    }
}
