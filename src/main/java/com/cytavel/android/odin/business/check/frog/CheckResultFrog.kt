/*
 * Records analytics events for the correction result screen through one frog logger, which is
 * created when the class is constructed and shared by every method. Each method attaches its
 * arguments as named extras and then calls log with a fixed path. The first segment of that path
 * marks the kind of record: event for screen entries, click for taps, and time for durations. Most
 * methods take an optional batch id, which is added only when it has visible characters. All
 * values arrive as strings, so callers convert numbers and durations before calling.
 */
package com.cytavel.android.odin.business.check.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog

class CheckResultFrog {

    /**
     * Created once per instance from the core delegate. Every method below writes to this same
     * object, including the separate batch id statement that comes before each chained call.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    /* 改稿-进入 */
    fun eventEvaluateFloat(rn: String, correctid: String) {
        // Entry event for the evaluation float, which carries no correctType and no batch id,
        // unlike most other methods in this class.
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .log("/event/correctResult/evaluateFloat")
    }

    /* 改稿底部栏tab-进入 */
    fun eventEvaluateFloatBottomTab(rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // A whitespace-only or defaulted batch id fails isNotBlank, so the field is omitted rather
        // than sent blank. The extra is set in its own statement on the shared logger, before the
        // chained extras and the log call.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/bottomTab")
    }

    /* 改稿-结果停留时长 */
    fun timeCompositionStayTime(rn: String, second: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // second is a string count of seconds, such as the value getPassedSecondTime returns. For
        // example, a start 2500 ms earlier yields "2" because the Long division truncates.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("second", second)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/time/correctResult/compositionStayTime")
    }

    /* 改稿-换一篇范文-点击 */
    fun clickSwitchComposition(rn: String, correctid: String, correctType: String, nums: String, correctBatchId: String = "") {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        // nums is forwarded unchanged as a string. This click and the matching entry event below
        // send identical extras and differ only in the path.
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .log("/click/correctResult/switchComposition")
    }

    /* 改稿-换一篇范文-进入 */
    fun eventSwitchComposition(rn: String, correctid: String, correctType: String, nums: String, correctBatchId: String = "") {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .log("/event/correctResult/switchComposition")
    }

    /* 改稿-再拍一题-点击 */
    fun clickRetakePhoto(rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/retakePhoto")
    }

    /* 改稿-句子-点击 */
    fun clickSentence(rn: String, order: String, good: String, label: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // order, good and label are passed through verbatim and placed before the ids. As
        // everywhere in this class, no argument is validated or trimmed.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("order", order)
            .extra("good", good)
            .extra("label", label)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/sentence")
    }

    /* 改稿-评估分析-点击 */
    fun clickEvaluateFloatPull(rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloatPull")
    }

    /* 改稿-反馈-点击 */
    fun clickFeedback(type: String, rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // type is the first chained extra here and in eventNoResult. The batch id, when present,
        // is already set before it.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("type", type)
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/feedback")
    }

    /* 改稿-无结果-进入 */
    fun eventNoResult(type: String, rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("type", type)
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/noResult")
    }

    /* 改稿-无结果-重试-点击 */
    fun clickNoResultConnectRetry(rn: String, nums: String) {
        // correctType is fixed to "multiple" rather than taken from the caller. Neither retry
        // method sends a correctid or a batch id.
        logger.extra("rn", rn)
            .extra("nums", nums)
            .extra("correctType", "multiple")
            .log("/click/correctResult/noResult/connectRetry")
    }

    /* 改稿-无结果-重试-进入 */
    fun eventNoResultConnectRetry(rn: String, nums: String) {
        logger.extra("rn", rn)
            .extra("nums", nums)
            .extra("correctType", "multiple")
            .log("/event/correctResult/noResult/connectRetry")
    }

    /* 改稿-评估分析-分享-点击 */
    fun clickEvaluateFloatShare(rn: String, guide: String, correctid: String, correctType: String) {
        // The share click and entry take a guide value but have no batch id parameter, so share
        // records are never tagged with a batch.
        logger.extra("rn", rn)
            .extra("guide", guide)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/share")
    }

    /* 改稿-评估分析-分享-进入 */
    fun eventEvaluateFloatShare(rn: String, guide: String, correctid: String, correctType: String) {
        logger.extra("rn", rn)
            .extra("guide", guide)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/share")
    }

    /* 改稿-评估分析-保存-点击 */
    fun clickEvaluateFloatSave(rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // Save and retouching clicks share the evaluateFloat path prefix and the optional batch
        // id.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/save")
    }

    /* 改稿-评估分析-改稿-点击 */
    fun clickEvaluateFloatRetouching(rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // Here correctid is chained before rn, which changes only the order in which the extras
        // are added.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("correctid", correctid)
            .extra("rn", rn)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/retouching")
    }

    /* 改稿-评估分析-样式自定义-点击 */
    fun clickEvaluateFloatEvaluateStyleCustomize(rn: String, correctid: String, correctType: String) {
        // The style customization click and entry take no batch id and are built from the same
        // three extras.
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/evaluateStyleCustomize")
    }

    /* 改稿-评估分析-样式自定义-进入 */
    fun eventEvaluateFloatEvaluateStyleCustomize(rn: String, correctid: String, correctType: String) {
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/evaluateStyleCustomize")
    }

    /**
     * Share dialog entry. The next method sends the same extras plus func, under a click path.
     */
    fun eventEvaluateFloatShareDialog(rn: String, correctid: String, correctType: String) {
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/shareDialog")
    }

    fun clickEvaluateFloatShareDialogFunction(rn: String, func: String, correctid: String, correctType: String) {
        logger.extra("rn", rn)
            .extra("func", func)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/shareDialogFunction")
    }

    /* 改稿-批改-时长 */
    fun timeCorrect(correctid: String, result: String, second: String, correctType: String, correctBatchId: String = "") {
        // Unlike the other time record, no rn is sent and correctid leads. result and second are
        // recorded exactly as given.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("correctid", correctid)
            .extra("result", result)
            .extra("second", second)
            .extra("correctType", correctType)
            .log("/time/correctResult/correct")
    }
}
