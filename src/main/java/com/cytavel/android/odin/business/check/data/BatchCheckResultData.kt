/*
 * Batch check result that keeps the raw JSON text beside its parsed fields, so one composition
 * check can be returned as JSON.
 */
package com.cytavel.android.odin.business.check.data

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.bramenia.android.vgo.data.BaseData
import org.json.JSONObject

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class BatchCheckResultData(
    val baseCheckType: Int,
    val batchCheckId: String,
    val batchCheckCount: Int,
    val batchCheckStatus: Int,
    val compositionChecks: List<CheckResultData>
) : BaseData() {
    /**
     * Not a constructor field, so it must be assigned the raw response before getCheckResultData
     * is called.
     */
    var originJson = ""

    fun getCheckResultData(index: Int): String {
        // Throws if compositionChecks is absent or the index is out of range.
        return JSONObject(originJson).getJSONArray("compositionChecks").get(index).toString()
    }
}
