/*
 * Contract for a writing-check request: observe its result as LiveData, retry the request, or
 * cancel it.
 */
package com.cytavel.android.odin.check.engcheck

import androidx.lifecycle.LiveData

import com.cytavel.android.odin.check.data.EnglishCheckCameraResultData
import com.cytavel.android.odin.core.data.ApiResult

interface IPhotoWritingRequestManager {
    fun getWritingResult(): LiveData<ApiResult<EnglishCheckCameraResultData>>
    fun retry()
    fun cancel()
}
