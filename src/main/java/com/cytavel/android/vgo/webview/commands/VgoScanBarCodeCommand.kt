/*
 * Handles vgo_scanBarcode: execute throws NullPointerException on every call, whatever the data,
 * and never reaches the callback.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject

class VgoScanBarCodeCommand: IVgoWebAppCommand<JsonObject, String> {
    override fun name(): String = "vgo_scanBarcode"

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<String>) {
        throw NullPointerException()
    }
}
