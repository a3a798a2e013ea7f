/*
 * Parses a batch check JSON string with Gson into BatchCheckResultData. It stores the raw JSON on
 * the result and, on each composition check, the JSON that getCheckResultData returns for that
 * check's index.
 */
package com.cytavel.android.odin.business.check.logic

import com.cytavel.android.odin.business.check.data.BatchCheckResultData
import com.bramenia.android.vgo.json.JsonMapperByGson

internal fun parseCheckResult(jsonStr: String): BatchCheckResultData? {
    val parseJsonObject = JsonMapperByGson.parseJsonObject(jsonStr, BatchCheckResultData::class.java)
    parseJsonObject?.originJson = jsonStr
    parseJsonObject?.compositionChecks?.forEachIndexed { index, checkResultData ->
        checkResultData.originJson = parseJsonObject.getCheckResultData(index)
    }
    return parseJsonObject
}
