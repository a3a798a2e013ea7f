/*
 * Contract for a manager of a single check that exposes the sentence marks, the overall mark and
 * the check result as separate LiveData streams of ApiResult, with retry and cancel as its
 * controls.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.core.data.ApiResult

interface ICheckRequestManager {
    val sentenceResult: LiveData<ApiResult<SentenceMarkResultData>>
    val markResult: LiveData<ApiResult<MarkResultData>>
    val checkResult: LiveData<ApiResult<CheckResultData>>
    fun retry()
    fun cancel()
}
