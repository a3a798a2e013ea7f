/*
 * Contract for one writing-recognition request: results are observed through LiveData, retry
 * restarts the request and cancel stops it.
 */
package com.cytavel.android.odin.check.photo.writing

import androidx.lifecycle.LiveData
import com.cytavel.android.odin.check.data.PhotoWritingResultData
import com.cytavel.android.odin.core.data.ApiResult

interface IPhotoWritingRequestManager {

    val writingResult: LiveData<ApiResult<PhotoWritingResultData>>

    fun retry()

    fun cancel()
}
