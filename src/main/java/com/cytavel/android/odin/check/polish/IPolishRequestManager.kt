/*
 * Exposes one polish request for a query id as observable results, with calls to retry or cancel
 * it.
 */
package com.cytavel.android.odin.check.polish

import androidx.lifecycle.LiveData
import com.cytavel.android.odin.check.data.PolishResultData
import com.cytavel.android.odin.core.data.ApiResult

interface IPolishRequestManager {
    val queryId: String

    fun getPolishResult(): LiveData<ApiResult<PolishResultData>>

    fun retry()

    fun cancel()
}
