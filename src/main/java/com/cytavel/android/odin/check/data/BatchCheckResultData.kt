/*
 * Batch check result as parsed fields, plus originJson holding raw response text for pulling out
 * one entry unparsed.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class BatchCheckResultData(
    val baseCheckType: Int,
    val batchCheckId: String,
    val batchCheckCount: Int,
    val batchCheckStatus: Int,
    val compositionChecks: List<CheckResultData>,
    val createdTime: Long
) : BaseData() {

    var originJson: String = ""

    fun getCheckResultData(index: Int): String {
        // Reparses originJson on every call; it throws unless that text is a JSON object whose
        // compositionChecks array has the index.
        return JSONObject(originJson).getJSONArray("compositionChecks").get(index).toString()
    }
}
