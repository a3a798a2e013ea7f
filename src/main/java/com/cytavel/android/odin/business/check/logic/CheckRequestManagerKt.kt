/*
 * Parses a JSON string into CheckResultData and keeps the raw string in originJson; a null parse
 * result stays null.
 */
package com.cytavel.android.odin.business.check.logic

import com.cytavel.android.odin.business.check.data.CheckResultData
import com.bramenia.android.vgo.json.JsonMapperByGson

internal fun String.parseCheckResult(): CheckResultData? {
    val json = this
    return JsonMapperByGson.parseJsonObject(json, CheckResultData::class.java)?.also {
        it.originJson = json
    }
}
