/*
 * Contract for a manager that checks a batch under one batchQueryId. It publishes sentence and
 * mark results as LiveData maps keyed by Int index, plus the overall list of check results, and
 * offers retry, a per-index fetch start and release.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.core.data.ApiResult

interface IBatchCheckRequestManager {
    val batchQueryId: String
    val sentenceResult: LiveData<Map<Int, ApiResult<SentenceMarkResultData>>>
    val markResult: LiveData<Map<Int, ApiResult<MarkResultData>>>
    val checkResult: LiveData<ApiResult<List<CheckResultData>>>
    fun retry()
    fun startFetchComposition(index: Int)
    fun release()
}
