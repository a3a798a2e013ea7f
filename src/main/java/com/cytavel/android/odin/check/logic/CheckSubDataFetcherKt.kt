/*
 * Turns JSON strings into result data objects and returns null on parse failure. The radar and
 * polish parsers keep the raw input on the result. The sentence parser instead rebuilds that JSON
 * from its parsed items.
 */
package com.cytavel.android.odin.check.logic

import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.RadarResultData
import com.cytavel.android.odin.check.data.SentenceEvaluationItem
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.data.SentencePolishResultData
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.bramenia.android.vgo.json.JsonMapperByMoshi

/**
 *  解析标记结果, 解析失败时返回 null
 */
internal fun parseMarkResult(json: String): MarkResultData? {
    // The nullable cast lets the null fallback of parseJsonSafe pass through as the failure
    // result.
    return json.parseJsonSafe(MarkResultData::class.java, null) as MarkResultData?
}

/**
 * Same null-on-failure rule; on success the input string is stored unchanged as originJson.
 */
private fun parseRadarResult(json: String): RadarResultData? {
    return (json.parseJsonSafe(RadarResultData::class.java, null) as RadarResultData?)?.apply {
        this.originJson = json
    }
}

/**
 *  解析润色结果, 解析失败时返回 null
 */
internal fun parseSentencePolishResult(json: String): SentencePolishResultData? {
    return (json.parseJsonSafe(SentencePolishResultData::class.java, null) as SentencePolishResultData?)?.apply {
        originJson = json
    }
}

/**
 *  解析单句评价结果, 解析失败时返回 null
 */
internal fun parseSentenceResult(json: String): SentenceMarkResultData? {
    return (json.parseJsonSafe(SentenceMarkResultData::class.java, null) as SentenceMarkResultData?)
        ?.apply {
            // originJson is re-serialized from sentenceEvaluationItems, falling back to "[]" when
            // that gives null; both finished flags are set true on every successful parse.
            originJson = JsonMapperByMoshi.listToJson(sentenceEvaluationItems, SentenceEvaluationItem::class.java) ?: "[]"
            finished = true
            fullPolishFinished = true
        }
}
