/*
 * Contract for a single check request, which exposes its result as LiveData and offers retry.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData

import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.core.data.ApiResult

interface ICheckRequestManager {
    val checkResult: LiveData<ApiResult<CheckResultData>?>

    fun retry()
}
