/*
 * Reports user actions, screen events and durations on the composition correction result page to
 * one shared IFrog logger. Each method attaches its arguments as string extras with extra and then
 * calls log with a fixed path whose first segment is click, event or time. Where correctBatchId is
 * optional, a separate statement on the same logger adds it first, and only when it is not blank,
 * before the chain that sends the other extras. Callers pass every value already as a string, for
 * example the elapsed seconds that getPassedSecondTime produces.
 */
package com.cytavel.android.odin.check.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

/**
 * 作文批改结果页埋点
 */
class CheckResultFrog {
    /**
     * Built once per instance through the core frog delegate, with the same numeric argument that
     * the two camera trackers in this package pass. All methods of this class log through it.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    /**
     * Sends rn, correctid and correctType on the click path.
     * eventEvaluateFloatEvaluateStyleCustomize sends the same three keys on the event path.
     */
    fun clickEvaluateFloatEvaluateStyleCustomize(rn: String, correctid: String, correctType: String) {
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/evaluateStyleCustomize")
    }
    fun eventNoResult(type: String, rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        // A blank batch id, including the default empty string, adds no correctBatchId key, so
        // callers may leave the argument out.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("type", type)
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/noResult")
    }

    /**
     * correctType is fixed to multiple here rather than passed in, and nums is sent unchanged.
     * eventNoResultConnectRetry sends the identical extras on the event path.
     */
    fun clickNoResultConnectRetry(rn: String, nums: String) {
        logger
            .extra("rn", rn)
            .extra("nums", nums)
            .extra("correctType", "multiple")
            .log("/click/correctResult/noResult/connectRetry")
    }

    fun eventNoResultConnectRetry(rn: String, nums: String) {
        logger
            .extra("rn", rn)
            .extra("nums", nums)
            .extra("correctType", "multiple")
            .log("/event/correctResult/noResult/connectRetry")
    }

    /**
     * Unlike the methods that take an optional correctBatchId, this one requires it and always
     * attaches it, even when it is blank.
     */
    fun eventEvaluateFloatModeSyncFloat(
        correctMode: String,
        correctType: String,
        correctid: String,
        correctBatchId: String,
        rn: String,
    ) {
        logger.extra("correctMode", correctMode)
            .extra("correctType", correctType)
            .extra("correctid", correctid)
            .extra("correctBatchId", correctBatchId)
            .extra("rn", rn)
            .log("/event/correctResult/evaluateFloat/modeSyncFloat")
    }

    /**
     * Sends the same extras as eventEvaluateFloatModeSyncFloat plus func and compositionSyncd, so
     * both records carry the same correctid, correctBatchId and rn values.
     */
    fun clickEvaluateFloatModeSyncFloatChoose(
        correctMode: String,
        correctType: String,
        correctid: String,
        correctBatchId: String,
        rn: String,
        func: String,
        compositionSyncd: String,
    ) {
        logger.extra("correctMode", correctMode)
            .extra("correctType", correctType)
            .extra("correctid", correctid)
            .extra("correctBatchId", correctBatchId)
            .extra("rn", rn)
            .extra("func", func)
            .extra("compositionSyncd", compositionSyncd)
            .log("/click/correctResult/evaluateFloat/modeSyncFloatChoose")
    }

    /**
     * correctBatchId has a default but is followed by required parameters. A caller that omits it
     * must therefore pass pagesource and correctMode by name, for example
     * clickEvaluateFloatRetouching(rn, id, type, pagesource = p, correctMode = m).
     */
    fun clickEvaluateFloatRetouching(
        rn: String,
        correctid: String,
        correctType: String,
        correctBatchId: String = "",
        pagesource: String,
        correctMode: String,
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("correctid", correctid)
            .extra("rn", rn)
            .extra("correctType", correctType)
            .extra("pagesource", pagesource)
            .extra("correctMode", correctMode)
            .log("/click/correctResult/evaluateFloat/retouching")
    }

    /**
     * Takes the same parameters as clickEvaluateFloatRetouching and differs only in extra order
     * and the save path. The optional batch id follows the same named-argument rule.
     */
    fun clickEvaluateFloatSave(
        rn: String,
        correctid: String,
        correctType: String,
        correctBatchId: String = "",
        pagesource: String,
        correctMode: String,
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("pagesource", pagesource)
            .extra("correctMode", correctMode)
            .log("/click/correctResult/evaluateFloat/save")
    }

    /**
     * clickEvaluateFloatShare and eventEvaluateFloatShare send identical keys, guide included, and
     * differ only in the click or event prefix of the path.
     */
    fun clickEvaluateFloatShare(
        rn: String,
        guide: String,
        correctid: String,
        correctType: String,
        pagesource: String,
        correctMode: String,
    ) {
        logger.extra("rn", rn)
            .extra("guide", guide)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("pagesource", pagesource)
            .extra("correctMode", correctMode)
            .log("/click/correctResult/evaluateFloat/share")
    }

    /**
     * Sends only four keys, without the pagesource and correctMode that clickEvaluateFloatShare
     * includes.
     */
    fun clickEvaluateFloatShareDialogFunction(
        rn: String,
        func: String,
        correctid: String,
        correctType: String,
    ) {
        logger.extra("rn", rn)
            .extra("func", func)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloat/shareDialogFunction")
    }

    fun eventEvaluateFloatShare(
        rn: String,
        guide: String,
        correctid: String,
        correctType: String,
        pagesource: String,
        correctMode: String,
    ) {
        logger.extra("rn", rn)
            .extra("guide", guide)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("pagesource", pagesource)
            .extra("correctMode", correctMode)
            .log("/event/correctResult/evaluateFloat/share")
    }

    fun eventEvaluateFloatShareDialog(rn: String, correctid: String, correctType: String) {
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/shareDialog")
    }

    /**
     * The optional batch id is attached only when it is not blank. Apart from that key and the
     * path, the extras match eventEvaluateFloatEvaluateStyleCustomize.
     */
    fun eventEvaluateFloatBottomTab(
        rn: String,
        correctid: String,
        correctType: String,
        correctBatchId: String = "",
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/bottomTab")
    }

    fun eventEvaluateFloatEvaluateStyleCustomize(rn: String, correctid: String, correctType: String) {
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/event/correctResult/evaluateFloat/evaluateStyleCustomize")
    }

    /**
     * Sends only rn and correctid, with no correctType, on the parent evaluateFloat event path.
     */
    fun eventEvaluateFloat(rn: String, correctid: String) {
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .log("/event/correctResult/evaluateFloat")
    }

    /**
     * The path puts evaluateFloatPull as one segment directly under correctResult, not under
     * evaluateFloat as in the other float paths.
     */
    fun clickEvaluateFloatPull(rn: String, correctid: String, correctType: String, correctBatchId: String = "") {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/evaluateFloatPull")
    }

    /**
     * order, good and label are sent as given. Nothing here validates or converts them.
     */
    fun clickSentence(
        rn: String,
        order: String,
        good: String,
        label: String,
        correctid: String,
        correctType: String,
        correctBatchId: String = "",
    ) {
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

    fun clickFeedback(
        type: String,
        rn: String,
        correctid: String,
        correctType: String,
        correctBatchId: String = "",
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("type", type)
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/feedback")
    }

    /**
     * 批改时长
     */
    fun timeCorrect(
        correctid: String,
        result: String,
        second: String,
        correctType: String,
        correctBatchId: String = ""
    ) {
        // second is expected as text already. With a start stamp taken from
        // System.currentTimeMillis, getPassedSecondTime turns 4300 ms elapsed into "4". result is
        // passed through unchanged.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("correctid", correctid)
            .extra("result", result)
            .extra("second", second)
            .extra("correctType", correctType)
            .log("/time/correctResult/correct")
    }

    /**
     * eventSwitchComposition and clickSwitchComposition take the same arguments and differ only in
     * the path prefix. nums is sent unchanged.
     */
    fun eventSwitchComposition(
        rn: String,
        correctid: String,
        correctType: String,
        nums: String,
        correctBatchId: String = "",
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .log("/event/correctResult/switchComposition")
    }

    fun clickSwitchComposition(
        rn: String,
        correctid: String,
        correctType: String,
        nums: String,
        correctBatchId: String = "",
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .log("/click/correctResult/switchComposition")
    }

    fun clickRetakePhoto(
        rn: String,
        correctid: String,
        correctType: String,
        correctBatchId: String = "",
    ) {
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger
            .extra("rn", rn)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .log("/click/correctResult/retakePhoto")
    }

    /**
     * 批改页停留时长
     */
    fun timeCompositionStayTime(rn: String, second: String, correctid: String, correctType: String, correctBatchId: String = "", correctMode: String) {
        // correctBatchId sits between required parameters, so omitting it forces correctMode to be
        // passed by name. second is a whole-second string, such as getPassedSecondTime returns.
        if (correctBatchId.isNotBlank()) {
            logger.extra("correctBatchId", correctBatchId)
        }
        logger.extra("rn", rn)
            .extra("second", second)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("correctMode", correctMode)
            .log("/time/correctResult/compositionStayTime")
    }
}
