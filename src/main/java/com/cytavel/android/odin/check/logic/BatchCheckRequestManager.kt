/*
 * Parses batch check JSON, keeps the raw text on the result and gives each composition its own
 * JSON slice; returns null if parsing fails.
 */
package com.cytavel.android.odin.check.logic

import com.cytavel.android.odin.check.data.BatchCheckResultData
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe

fun parseBatchCheckResult(json: String): BatchCheckResultData? {
    return (json.parseJsonSafe(BatchCheckResultData::class.java, null) as BatchCheckResultData?)?.apply {
        this.originJson = json
        this.compositionChecks.forEachIndexed { index, data ->
            data.originJson = this.getCheckResultData(index)
        }
    }
}
