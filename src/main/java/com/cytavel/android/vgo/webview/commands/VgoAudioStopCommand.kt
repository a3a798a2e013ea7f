/*
 * Web command named vgo_stopRecording whose execute throws NullPointerException whatever bean it
 * gets.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject

class VgoAudioStopCommand : IVgoWebAppCommand<JsonObject, Any?> {
    override fun name() = "vgo_stopRecording"

    override fun execute(bean: JsonObject?, callback: IVgoWebCommandCallback<Any?>) {
        throw NullPointerException()
    }
}
