/*
 * Holds the state of one writing-check flow and exposes the current check's results to the screens
 * that read it. Results come from exactly one source: the single-check manager if it is set,
 * otherwise the batch manager, whose lists are indexed by batchCurrentCompositionIndex. The
 * getters that forward compositionItemInfo fall back to defaults such as -1, "" or 0 when no item
 * is set. Every result getter reads the manager's current value and yields empty or null data
 * until that value is an ApiResult.Success.
 */
package com.cytavel.android.odin.check

import com.cytavel.android.odin.check.aggregation.AggregationCameraType
import com.cytavel.android.odin.check.data.CheckItem
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceEvaluationItem
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckDownloadTaskStatus
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.logic.CheckImageDownloader
import com.cytavel.android.odin.check.logic.CheckImageUploader
import com.cytavel.android.odin.check.logic.IBatchCheckRequestManager
import com.cytavel.android.odin.check.logic.ICheckRequestManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.sessions.api.Session

class OdinCheckSession : Session() {

    var startCheckTime: Long = 0

    /**
     * 切换OdinCheckView时记录当前时间
     */
    var switchCheckTime: Long = 0

    var fromAggregationType: AggregationCameraType = AggregationCameraType.NONE

    var isFromLeoHomeTab: Boolean = false

    var compositionItemInfo: CompositionItemInfo? = null

    //上传器
    val uploader = CheckImageUploader()

    //下载器
    val downloader = CheckImageDownloader()

    //当前批改的data对象
    var checkRequestManager: ICheckRequestManager? = null

    //当前批改的patchId对象
    var batchCheckRequestManager: IBatchCheckRequestManager? = null

    //作文拍照批改分页的index
    var batchCurrentCompositionIndex: Int = -1

    //结果页需要展示的grade
    var checkGrade: Int = CoreDelegateHelper.userManager.getGradeId()

    /**
     * 为批改埋点使用的风格id
     */
    var checkStyleId: Int = -1

    //用户上次提交的拼图的pids
    var lastMergedImageIds: String = ""

    //当前题目
    val currentTabId get() = compositionItemInfo?.currentTabId ?: -1
    /**
     * Each of these getters reads compositionItemInfo at call time, so they change whenever that
     * item is replaced.
     */
    val currentSentenceId get() = compositionItemInfo?.currentSentenceId ?: -1
    val queryId get() = compositionItemInfo?.queryId ?: ""
    val levelResId get() = compositionItemInfo?.levelResId ?: 0
    val levelBoxRectF get() = compositionItemInfo?.levelBoxRectF
    val redressBoxRectF get() = compositionItemInfo?.redressBoxRectF
    val stateViewRectF get() = compositionItemInfo?.stateViewRectF
    val checkMode get() = compositionItemInfo?.checkMode ?: 0

    //当前正在批改的状态和状态对应的值
    val checkMarkData: List<CheckItem>
        get() {
            // The single manager is checked first, so if both managers are set the batch results
            // are ignored. A loading or error value gives an empty list rather than null.
            if (checkRequestManager != null) {
                return (checkRequestManager?.markResult?.value as? ApiResult.Success<MarkResultData>)?.data?.checkItems
                    ?: listOf()
            } else if (batchCheckRequestManager != null) {
                val checkResult = batchCheckRequestManager?.markResult?.value
                // The batch value is a list with one entry per composition, and get needs
                // batchCurrentCompositionIndex to point at an existing entry.
                return (checkResult?.get(batchCurrentCompositionIndex) as? ApiResult.Success<MarkResultData>)?.data?.checkItems
                    ?: listOf()
            }
            return listOf()
        }
    val currentSentenceData: SentenceEvaluationItem?
        get() = checkSentenceData.find { it.sentenceId == currentSentenceId }
    val checkSentenceData: List<SentenceEvaluationItem>
        get() {
            if (checkRequestManager != null) {
                return (checkRequestManager?.sentenceResult?.value as? ApiResult.Success<SentenceMarkResultData>)?.data?.sentenceEvaluationItems
                    ?: listOf()
            } else if (batchCheckRequestManager != null) {
                val checkResult = batchCheckRequestManager?.sentenceResult?.value
                return (checkResult?.get(batchCurrentCompositionIndex) as? ApiResult.Success<SentenceMarkResultData>)?.data?.sentenceEvaluationItems
                    ?: listOf()
            }
            return listOf()
        }

    //当前拍照紧张到的批改结果
    val checkResultData: CheckResultData?
        get() {
            if (checkRequestManager != null) {
                return (checkRequestManager?.checkResult?.value as? ApiResult.Success<CheckResultData>)?.data
            } else if (batchCheckRequestManager != null) {
                // getOrNull turns an index outside the batch list into null, so with three results
                // an index of 3 or -1 returns null.
                return (batchCheckRequestManager?.checkResult?.value as? ApiResult.Success<List<CheckResultData>>)?.data?.getOrNull(
                    batchCurrentCompositionIndex
                )
            }
            return null
        }

    val correctMode: Int
        get() = checkMode + 1

    //本次批改结果的数量
    val checkNumber: Int
        get() = if (batchCheckRequestManager == null) {
            // Single-check mode always counts 1, even before its result arrives. Batch mode counts
            // 0 until its list succeeds.
            1
        } else {
            (batchCheckRequestManager?.checkResult?.value as? ApiResult.Success<List<CheckResultData>>)?.data?.size
                ?: 0
        }

    /**
     * This is true when either active manager is the "current" implementation.
     */
    val isCurrentCheck get() = checkRequestManager is CheckCurrentRequestManager || batchCheckRequestManager is BatchCheckCurrentRequestManager


    /**
     * 点击重新拍照的打点异常
     */
    val checkResultErrorType: Int
        get() = ((checkRequestManager?.checkResult?.value as? ApiResult.Error)?.exception as? CheckErrorException)?.errorType
            ?: if (checkRequestManager?.checkResult?.value is ApiResult.Error) {
                6
            } else {
                -1
            }

    /**
     * 当前题的图片是否都已不在下载中
     */
    fun hasCurrentImageDownloadFinish(): Boolean {
        // With no result there is nothing pending, so the method returns true. Otherwise it is
        // false while any of the result's image ids is still DOWNLOADING in the shared downloader.
        val checkData = checkResultData ?: return true
        return checkData.imageIds.none { downloader.getTaskStatus(it) == CheckDownloadTaskStatus.DOWNLOADING }
    }

    //页面加载完成时间(缓存了resultData后记录的时间)
    val checkSuccessTime: Long?
        get() = (checkRequestManager as? CheckCurrentRequestManager)?.getCheckSuccessTime()
}
