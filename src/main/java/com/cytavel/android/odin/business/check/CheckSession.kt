/*
 * Holds the shared state of one checking flow: the image uploader and downloader, a single or
 * batch request manager, and the selected grade, style, tab, sentence and composition index.
 * CheckManager assigns a manager before opening a result screen. The derived properties then read
 * results through whichever manager is set. When both managers are set, the single manager takes
 * priority. Geometry and level data for the shown composition come from compositionItemInfo.
 */
package com.cytavel.android.odin.business.check

import android.graphics.RectF
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.business.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.business.check.logic.CheckErrorException
import com.cytavel.android.odin.business.check.logic.CheckImageDownloader
import com.cytavel.android.odin.business.check.logic.CheckImageUploader
import com.cytavel.android.odin.business.check.logic.IBatchCheckRequestManager
import com.cytavel.android.odin.business.check.logic.ICheckRequestManager
import com.cytavel.android.odin.business.check.logic.SentenceRotateRectF
import com.cytavel.android.odin.business.check.logic.StateViewRectF
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.sessions.api.Session

class CheckSession : Session() {
    val uploader = CheckImageUploader()
    val downloader = CheckImageDownloader()

    var checkRequestManager: ICheckRequestManager? = null
    var batchCheckRequestManager: IBatchCheckRequestManager? = null

    /**
     * This value is captured once, when the session is constructed.
     */
    var checkGrade = CoreDelegateHelper.userManager.gradeId
    var checkStyleId: Int = -1

    val checkResultData: CheckResultData?
        get() {
            if (checkRequestManager != null) {
                // Data is returned only for a Success result. A loading or error value gives null.
                return (checkRequestManager?.checkResult?.value as? ApiResult.Success<CheckResultData>)?.data
            }
            //兼容非多文批改和多文批改页面逻辑
            if (batchCheckRequestManager != null) {
                // The index starts at -1, and getOrNull returns null for that value or for any
                // index out of range.
                return (batchCheckRequestManager?.checkResult?.value as? ApiResult.Success<List<CheckResultData>>)
                    ?.data?.getOrNull(batchCurrentCompositionIndex)
            }
            return null
        }

    /**
     * In batch mode this is the number of results, which is 0 until a Success arrives.
     */
    val checkNumber: Int
        get() = if (batchCheckRequestManager != null) {
            (batchCheckRequestManager?.checkResult?.value as? ApiResult.Success<List<CheckResultData>>)?.data?.size ?: 0
        } else {
            1 //非多文批改下作文是不能够增加或删除的
        }

    /**
     * Only the single-check manager is consulted. An error carrying a CheckErrorException gives
     * its errorType. Any other error gives 6. A missing manager or a non-error result gives -1.
     */
    val checkResultErrorType: Int
        get() = ((checkRequestManager?.checkResult?.value as? ApiResult.Error)?.exception as? CheckErrorException)?.errorType
            ?: if (checkRequestManager?.checkResult?.value is ApiResult.Error) {
                6
            } else {
                -1
            }

    /**
     * This is null for history and demo managers and when no manager is set.
     */
    val checkSuccessTime: Long?
        get() = (checkRequestManager as? CheckCurrentRequestManager)?.checkSuccessTime

    var currentTabId: Int = -1
    var currentSentenceId: Int = -1
    var batchCurrentCompositionIndex: Int = -1

    var compositionItemInfo: CompositionItemInfo? = null

    /**
     * This is true only for the two current-check manager types. History and demo results give
     * false.
     */
    val isCurrentCheck: Boolean
        get() = checkRequestManager is CheckCurrentRequestManager
                || batchCheckRequestManager is BatchCheckCurrentRequestManager

    /**
     * The getters below fall back to an empty string, 0 or null while compositionItemInfo is
     * unset.
     */
    val queryId: String
        get() = compositionItemInfo?.queryId ?: ""

    val levelBoxRectF: RectF?
        get() = compositionItemInfo?.levelBoxRectF

    val levelResId: Int
        get() = compositionItemInfo?.levelResId ?: 0

    val redressBoxRectF: Map<Int, SentenceRotateRectF>?
        get() = compositionItemInfo?.redressBoxRectF

    val stateViewRectF: List<StateViewRectF>?
        get() = compositionItemInfo?.stateViewRectF

}
