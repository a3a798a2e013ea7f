/*
 * Contract for a batch check request, which exposes the results list as LiveData and the batch
 * query id, with retry and release.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData

import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.core.data.ApiResult

interface IBatchCheckRequestManager {
    val checkResult: LiveData<ApiResult<List<CheckResultData>>?>
    val batchQueryId: String

    fun retry()
    fun release()
}
