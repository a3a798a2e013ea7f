/*
 * Web command named vgo_getExerciseConfig; its execute throws NullPointerException for every bean,
 * null or not.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.JsonObject

class VgoGetExerciseConfigCommand : IVgoWebAppCommand<JsonObject, Any?> {
    override fun name() = "vgo_getExerciseConfig"

    override fun execute(bean: JsonObject?, callback: IVgoWebCommandCallback<Any?>) {
        throw NullPointerException()
    }
}
