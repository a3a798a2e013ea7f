/*
 * Parses JSON into CheckResultData and, on success, stores the raw input string in the parsed
 * object's originJson.
 */
package com.cytavel.android.odin.check.logic

import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe

/**
 * 出现错误直接转换为null，不抛异常
 */
internal fun parseCheckResult(json: String): CheckResultData? {
    return (json.parseJsonSafe(
        CheckResultData::class.java, null
    ) as CheckResultData?)?.apply {
        originJson = json
    }
}
