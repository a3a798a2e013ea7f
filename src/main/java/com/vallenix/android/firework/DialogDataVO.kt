/*
 * Adds dialog helpers to a plan. couldClose is true only when closeable is 1, and
 * withOutCloseStyle only when style is 2. identifier falls back from data to extraForm JSON to id.
 * conditions splits the condition text on commas and keeps the first non-null result.
 */
package com.vallenix.android.firework

import org.json.JSONObject

class DialogDataVO : PlanDataVO<DialogData>() {
    companion object {
        const val DIALOG_SHOW_STYLE_NO_BOTTOM_CLOSE = 2
    }

    fun couldClose() = data?.closeable == 1

    fun withOutCloseStyle() = data?.style == DIALOG_SHOW_STYLE_NO_BOTTOM_CLOSE

    val identifier: String
        get() = data?.identifier?.takeIf {
            it.isNotBlank()
        } ?: kotlin.runCatching {
            JSONObject(extraForm).optString("identifier")
        }.getOrNull()?.takeIf {
            it.isNotBlank()
        } ?: id.toString()

    var conditions: List<String>? = null
        get() {
            if (field == null) {
                field = this.data?.condition?.split(",")
            }
            return field
        }
        private set


    override fun toString(): String {
        return "planId: $id"
    }
}
