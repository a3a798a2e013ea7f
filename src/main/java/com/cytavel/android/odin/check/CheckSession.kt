/*
 * Holds the state of one check flow: a single or batch request manager, the selected batch index,
 * the image uploader and downloader, and the grade, style, tab and sentence ids. The data getters
 * read the managers' checkResult and sentenceResult values and unwrap only ApiResult.Success.
 * getCheckResultData and getCheckSentenceData prefer the single manager whenever it is non-null.
 * Batch entries are picked by batchCurrentCompositionIndex, so that index must be set before batch
 * data is read. The layout helpers at the end forward to compositionItemInfo, with null, 0 or
 * empty defaults.
 */
package com.cytavel.android.odin.check

import android.graphics.RectF
import androidx.compose.runtime.internal.StabilityInferred
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.SentenceEvaluationItem
import com.cytavel.android.odin.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckDownloadTaskStatus
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.logic.CheckImageDownloader
import com.cytavel.android.odin.check.logic.CheckImageUploader
import com.cytavel.android.odin.check.logic.IBatchCheckRequestManager
import com.cytavel.android.odin.check.logic.ICheckRequestManager
import com.cytavel.android.odin.check.logic.SentenceRotateRectF
import com.cytavel.android.odin.check.logic.StateViewRectF
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.sessions.api.Session

@StabilityInferred(parameters = 0)
class CheckSession : Session() {

    /**
     * 开始检查的时间
     */
    var startCheckTime: Long = 0

    /**
     * 切换检查的时间
     */
    var switchCheckTime: Long = 0

    /**
     * 检查请求的管理者
     */
    var checkRequestManager: ICheckRequestManager? = null

    /**
     * 是否当前检查
     */
    val isCurrentCheck: Boolean
        get() = checkRequestManager is CheckCurrentRequestManager || batchCheckRequestManager is BatchCheckCurrentRequestManager

    /**
     * 批量检查请求的管理者
     */
    var batchCheckRequestManager: IBatchCheckRequestManager? = null

    /**
     * 检查参数封装类
     */
    var compositionItemInfo: CompositionItemInfo? = null

    /**
     * 当前批量检查的作文索引
     */
    var batchCurrentCompositionIndex = -1

    /**
     * 图片上传的管理者
     */
    val uploader = CheckImageUploader()

    /**
     * 图片下载的管理者
     */
    val downloader = CheckImageDownloader()

    /**
     * 检查使用的年级 ID
     */
    var checkGrade = CoreDelegateHelper.userManager.gradeId

    /**
     * 检查样式的 ID
     */
    var checkStyleId = -1

    /**
     * 当前 Tab 的 ID
     */
    var currentTabId: Int = -1

    /**
     * 当前句子的 ID
     */
    var currentSentenceId: Int = -1

    /**
     * 上一次合并的图片 ID
     */
    var lastMergedImageIds = ""

    /**
     * 非批量检查时为 1，批量检查时为成功结果的数量
     */
    val checkNumber: Int
        get() {
            // With no batch manager the check counts as 1, even if that single check failed or is
            // still running.
            val manager = batchCheckRequestManager ?: return 1
            // For a batch, any result other than Success, or Success with null data, counts as 0;
            // a Success holding a list of 3 compositions gives 3.
            return (manager.checkResult?.value as? ApiResult.Success)?.data?.size ?: 0
        }

    /**
     * 获取检查结果
     */
    fun getCheckResultData(): CheckResultData? {
        val manager = checkRequestManager
        // A non-null single manager wins even when its result is not Success; null is then
        // returned without falling back to batch data.
        if (manager != null) {
            return (manager.checkResult?.value as? ApiResult.Success)?.data
        }
        val list = (batchCheckRequestManager?.checkResult?.value as? ApiResult.Success)?.data
        // getOrNull keeps the default index -1, or any index past the end, from throwing; index 2
        // on a two-item list yields null.
        return list?.getOrNull(batchCurrentCompositionIndex)
    }

    /**
     * 获取检查结果的 ErrorType
     * 失败但不是 CheckErrorException 时为 6，没有失败时为 -1
     */
    fun getCheckResultErrorType(): Int {
        // Only the single check manager is read here, so batch errors are not reflected in this
        // value.
        val result = checkRequestManager?.checkResult?.value
        val exception = (result as? ApiResult.Error)?.exception
        // A CheckErrorException supplies its own errorType; any other Error maps to 6, while
        // Success, other states or no manager give -1.
        return (exception as? CheckErrorException)?.errorType
            ?: if (result is ApiResult.Error) 6 else -1
    }

    /**
     * 获取检查的句子结果
     */
    fun getCheckSentenceData(): List<SentenceEvaluationItem> {
        val manager = checkRequestManager
        if (manager != null) {
            // orEmpty means callers get an empty list, never null, when the result is missing or
            // not Success.
            return (manager.sentenceResult?.value as? ApiResult.Success)?.data?.sentenceEvaluationItems.orEmpty()
        }
        // The batch sentence result is looked up by batchCurrentCompositionIndex, and a
        // non-Success entry yields an empty list.
        val result = batchCheckRequestManager?.sentenceResult?.value?.get(batchCurrentCompositionIndex)
        return (result as? ApiResult.Success)?.data?.sentenceEvaluationItems.orEmpty()
    }

    /**
     * 当前检查成功的时间
     */
    fun getCheckSuccessTime(): Long? {
        // Only a CheckCurrentRequestManager reports a success time; any other manager type, or
        // none, returns null.
        return (checkRequestManager as? CheckCurrentRequestManager)?.getCheckSuccessTime()
    }

    /**
     * 获取当前图片下载完成的值
     */
    fun hasCurrentImageDownloadFinish(): Boolean {
        // Without result data there is nothing to wait for, so the download counts as finished.
        val data = getCheckResultData() ?: return true
        // Any status other than DOWNLOADING counts as finished, and an empty imageIds list gives
        // true.
        return data.imageIds.all { downloader.getTaskStatus(it) != CheckDownloadTaskStatus.DOWNLOADING }
    }

    //
    // 下方是 compositionItemInfo 的封装
    //
    fun getLevelBoxRectF(): RectF? {
        return compositionItemInfo?.levelBoxRectF
    }

    fun getLevelResId(): Int {
        // Returns 0 when compositionItemInfo is not set.
        return compositionItemInfo?.levelResId ?: 0
    }

    fun getQueryId(): String {
        // Returns an empty string when compositionItemInfo or its queryId is null.
        return compositionItemInfo?.queryId.orEmpty()
    }

    fun getRedressBoxRectF(): Map<Int, SentenceRotateRectF>? {
        return compositionItemInfo?.redressBoxRectF
    }

    fun getStateViewRectF(): List<StateViewRectF>? {
        return compositionItemInfo?.stateViewRectF
    }
}
